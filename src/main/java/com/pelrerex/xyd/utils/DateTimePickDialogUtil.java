/*
 * Builds date, date-and-time and planning picker dialogs around one Calendar field, which starts
 * at the parsed initial date and then follows the pickers. Each show method inflates the same
 * layout into the datePicker and timePicker fields, seeds the pickers from initialText, registers
 * this object as change listener and stores the dialog. Picker changes then run onDateChanged or
 * onTimeChanged, which refresh calendar, compactKey, displayText and the dialog title. A confirm
 * listener built with this object and the target views handles the button, and the date-and-time
 * one writes the confirmed key back into initialText for the next dialog.
 */
package com.pelrerex.xyd.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	/**
	 * displayText is date-only after onDateChanged and includes hour and minute after
	 * onTimeChanged.
	 */
	String displayText, rangeEndText;
	/**
	 * Set once in the constructor and then moved by the picker callbacks; the date-and-time
	 * confirm listener formats it directly.
	 */
	Calendar calendar;
	
	private Activity activity;
	/**
	 * Package-visible because DateTimePickDateTimeConfirmListener replaces it with the confirmed
	 * compact key.
	 */
	String initialText;
	private long pickedMillis;

    String compactKey;

    public String getCompactKey() {
        return compactKey;
    }

    public void setCompactKey(String compactKey) {
        this.compactKey = compactKey;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    /**
     * False before any show method has stored a dialog.
     */
    public boolean isDialogShowing() {
    	return dialog != null && dialog.isShowing();
    }
    /**
	 * 日期时间弹出选择框构造函数
	 * 
	 * @param activity
	 *            ：调用的父activity
	 * @param initialDate
	 *            ：初始日期
	 */
	public DateTimePickDialogUtil(Activity activity, String initialDate) {
		this.activity = activity;
		SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// With no date given, both text and calendar come from the current time; otherwise
		// calendar is parsed from the given text, so confirming without touching the pickers
		// returns that date.
		if(initialDate == null) {
		    this.initialText = standFormat.format(Calendar.getInstance().getTime());
		    this.calendar = Calendar.getInstance();
		} else {
		    this.initialText = initialDate;
		    calendar = ChineseDateParser.parseChineseDateTime(initialText);
		}
	}

	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		// This local calendar shadows the field, so only the pickers are seeded here.
		Calendar calendar = Calendar.getInstance();
		// Reached for an empty string. The built text is not zero-padded (minute 5 gives "5"), and
		// MONTH is zero-based, hence the +1.
		if (initialText == null || "".equals(initialText)) {
			initialText = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		} else {
			// After a date-and-time confirm, this text is the compact key written by the confirm
			// listener.
			calendar = parseCalendar(initialText);
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		        calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

    public void initDatePicker(DatePicker datePicker) {
        Calendar calendar = Calendar.getInstance();
        if (initialText == null || "".equals(initialText)) {
            initialText = calendar.get(Calendar.YEAR) + "年"
                    + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                    ;
        } else {
            calendar = parseCalendar(initialText);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // The key stops at the hour; both strings are filled from the parsed date so that they
        // hold the initial date before any change.
        compactKey = new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime());
        displayText = standFormat.format(calendar.getTime());
    }
	
	/**
	 * 弹出日期时间选择框方法
	 * @param inputDate: 接收选择日期结果的文本框
	 * @return AlertDialog
	 */
	public AlertDialog showDateTimeDialog(TextView inputDate) {
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.common_datetime, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		// EditText children inside both pickers are made non-focusable before the pickers are
		// seeded.
		disableEditFocus((ViewGroup) datePicker);
		disableEditFocus(timePicker);
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		// Attached after initPickers has set hour and minute, so those calls do not reach
		// onTimeChanged, which calls onDateChanged and so needs dialog.
		timePicker.setOnTimeChangedListener(this);
		view.requestFocus();
		// No onDateChanged call follows, so title, compactKey and displayText are not seeded here;
		// the confirm listener formats calendar itself.
		dialog = new AlertDialog.Builder(activity)
				.setView(view)
				.setPositiveButton("确定",
						new DateTimePickDateTimeConfirmListener(this, inputDate))
				.setCancelable(true)
				.show();
		return dialog;
	}

	/**
	 * Depth-first over the children: EditText views become non-focusable, and nested groups are
	 * searched in turn.
	 */
	private void disableEditFocus(ViewGroup parent) {
        int countChild = parent.getChildCount();
        for(int i=0; i<countChild; i++) {
        	View child = (View) parent.getChildAt(i);
        	if(child instanceof EditText) {
        		child.setFocusable(false);
        	} else if(child instanceof ViewGroup) {
        		disableEditFocus((ViewGroup) child);
        	}
        }
    }
    
    /**
     * Same picker setup as showDateTimeDialog; only the confirm listener differs, receiving the
     * title bar, the old time, and the guider and verifier strings, lists and text views.
     */
    public AlertDialog showPlanDialog(TextView inputDate, TitleBar tb, 
    		String timeOld, String guider1, String verifier1,
    		ArrayList<String> g1, ArrayList<String> v1, 
    		TextView guider, TextView verifier) {
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.common_datetime, null);
		datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        disableEditFocus((ViewGroup) datePicker);
        disableEditFocus(timePicker);
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);
		view.requestFocus();
		dialog = new AlertDialog.Builder(activity)
				.setView(view)
				.setPositiveButton("确定",
						new PlanTimeConfirmListener(this, inputDate, timeOld,
                                tb, guider1, g1,
                                verifier1, v1, guider, verifier)).setCancelable(true).show();
		return dialog;
	}
	
    /**
     * Date-only variant whose confirm listener receives the start and end text views, the plan
     * type and the title bar.
     */
    public AlertDialog showPlanPeriodDialog(TextView inputDateS, TextView inputDateE, String planType, TitleBar tb) {
        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.common_datetime, null);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        // With timePicker hidden and no time listener, only onDateChanged runs on changes.
        timePicker.setVisibility(View.GONE);
        view.requestFocus();
        initDatePicker(datePicker);
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton("确定",
                        new PlanPeriodConfirmListener(this, planType, tb, inputDateS, inputDateE)).setCancelable(true).show();
        return dialog;
    }
    
    /**
     * 弹出日期时间选择框方法
     * @param inputDate: 接收选择日期结果的文本框
     * @return AlertDialog
     */
    public AlertDialog showDateDialog(TextView inputDate) {
        LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.common_datetime, null);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        timePicker = (TimePicker) view.findViewById(R.id.timepicker);
        timePicker.setVisibility(View.GONE);
        initDatePicker(datePicker);
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton("确定",
                        new DateTimePickDateConfirmListener(this, inputDate)).setCancelable(true).show();
        return dialog;
    }
    
	@Override
	public void onTimeChanged(TimePicker view, int hour, int minute) {
		// First sets the date part and the title from datePicker; the callback's hour and minute
		// then override, and the strings gain the time, e.g. 9:05 shows as 09时05分.
		onDateChanged(null, 0, 0, 0);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		
		SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		compactKey = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
        displayText = standFormat.format(calendar.getTime());
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
		// Only year, month and day change. Hour and minute from the constructor or from the last
		// time change stay in calendar, though the strings here show only the date.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());
		SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日");
		compactKey = new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime());
        displayText = standFormat.format(calendar.getTime());
		// Requires dialog to be set, which holds once a show method has built it, since picker
		// callbacks come after that.
		dialog.setTitle(displayText);
	}
	
	/**
	 * The parameters are unused; the date is read from the datePicker field with the current time
	 * of day, and the result is also stored in pickedMillis.
	 */
	public long getPickedMillis( DatePicker view, int year, int monthOfYear, int dayOfMonth ) {
		Calendar ca = Calendar.getInstance();
		ca.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());
		pickedMillis = ca.getTimeInMillis();
		return pickedMillis;
	}
	
	public Calendar parseCalendar(String date) {
	    return ChineseDateParser.parseChineseDateTime(date);
	}

	/**
	 * "index" picks the first match and anything else the last. "front" returns the part before
	 * the match, anything else the part after the whole match. No match gives "".
	 */
	public static String substringAround(String src, String pattern, String offset, String side) {
		// With src "a-b-c" and pattern "-", "index" with "front" gives "a", and any other offset
		// with any other side gives "c". An empty pattern is found at 0 by "index" and at the
		// length otherwise, so front yields "" or all of src.
		int idx = -1;
		
		if(offset.equalsIgnoreCase("index")) {
			idx = src.indexOf(pattern);
		} else {
			idx = src.lastIndexOf(pattern);
		}
		
		if(side.equalsIgnoreCase("front")) {
			if(idx != -1) {
				return src.substring(0, idx);
			} 
		} else {
			if(idx != -1) {
				return src.substring((idx+pattern.length()), src.length());
			} 
		}
		
		return "";
	}
}
