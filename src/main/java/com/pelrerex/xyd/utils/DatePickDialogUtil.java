/*
 * Builds date or date-and-time picker dialogs and keeps the chosen moment as a Calendar plus two
 * strings: dateKey, a compact digit key, and dateText, the display text. A show method inflates
 * the layout into the datePicker and timePicker fields, seeds the pickers from initialDate through
 * parseCalendar, registers this object as the change listener and stores the dialog. After that,
 * each picker change runs onDateChanged, which reads the pickers and refreshes calendar, both
 * strings and the dialog title. Whether timePicker is visible decides if hour and minute are
 * included, and the confirm button's listener receives this object and the target TextView.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickDialogUtil implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog dialog;
	/**
	 * Package-visible so the confirm listener reads it directly; it is date-only or carries hour
	 * and minute, depending on whether timePicker is visible.
	 */
	String dateText;
	/**
	 * Starts at the construction time and moves only in onDateChanged and onTimeChanged, which
	 * never set seconds, so the seconds in the long key keep their value from construction.
	 */
	Calendar calendar;
	
	private Activity activity;
	private String initialDate;
	private long pickedMillis;

    private String dateKey;

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    /**
	 * 日期时间弹出选择框构造函数
	 * 
	 * @param activity
	 *            ：调用的父activity
	 * @param initialDate
	 *            ：初始日期
	 */
	public DatePickDialogUtil(Activity activity, String initialDate) {
		this.activity = activity;
		if(initialDate == null) {
		    // With no date given, the current time is formatted as yyyy年MM月dd日 HH:mm and later
		    // handed to parseCalendar by initPickers or initDatePicker.
		    initialDate = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Calendar.getInstance().getTime());
		}
		this.initialDate = initialDate;
		// Not parsed from initialDate; it follows the pickers only once onDateChanged runs.
		calendar = Calendar.getInstance();
	}

	public void initPickers(DatePicker datePicker, TimePicker timePicker) {
		// This local calendar shadows the field, so seeding the pickers leaves the field
		// unchanged.
		Calendar calendar = Calendar.getInstance();
        disableEditFocus(timePicker);
		disableEditFocus((ViewGroup) datePicker);
		// Reached only for an empty string, since the constructor replaces null. The built text is
		// not zero-padded, so hour 9 and minute 5 give "9:5", and MONTH is zero-based, hence the
		// +1.
		if (initialDate == null || "".equals(initialDate)) {
			initialDate = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月"
					+ calendar.get(Calendar.DAY_OF_MONTH) + "日 "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
		} else {
			calendar = parseCalendar(initialDate);
		}
		// Passing this object as listener makes every later date change run onDateChanged.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		        calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

    /**
     * Walks the view tree depth-first, making each nested EditText non-focusable; other leaf views
     * are left alone.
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
    
    public void initDatePicker(DatePicker datePicker) {
        disableEditFocus(datePicker);
        Calendar calendar = Calendar.getInstance();
        // Same empty-string case as in initPickers, here without the time part.
        if (initialDate == null || "".equals(initialDate)) {
            initialDate = calendar.get(Calendar.YEAR) + "年"
                    + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                    ;
        } else {
            calendar = parseCalendar(initialDate);
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        // Unlike the date-time path, both strings are filled here from the local calendar, so a
        // date dialog confirmed without any change still shows the initial date.
        SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日");
        dateKey = new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime());
        dateText = standFormat.format(calendar.getTime());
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
	    disableEditFocus(timePicker);
        disableEditFocus((ViewGroup) datePicker);
		initPickers(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		// Attached only after initPickers has set hour and minute, so those calls do not reach
		// onTimeChanged, which calls onDateChanged and therefore needs dialog.
		timePicker.setOnTimeChangedListener(this);
		dialog = new AlertDialog.Builder(activity)
				.setView(view)
				.setPositiveButton("确定",
						new DatePickDateTimeConfirmListener(this, inputDate))
				.setCancelable(true)
				.show();
		// Seeds calendar, dateKey, dateText and the title from the pickers; this must follow the
		// dialog assignment because onDateChanged calls dialog.setTitle.
		onDateChanged(null, 0, 0, 0);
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
        // Hiding the time picker makes onDateChanged treat later changes as date-only.
        timePicker.setVisibility(View.GONE);
        // No onDateChanged call follows, so the title stays unset until the user changes the date.
        initDatePicker(datePicker);
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton("确定",
                        new DatePickDateConfirmListener(this, inputDate))
                .setCancelable(true)
                .show();
        return dialog;
    }
	
	@Override
	public void onTimeChanged(TimePicker view, int hour, int minute) {
		onDateChanged(null, 0, 0, 0);
		// onDateChanged has just copied the picker's hour and minute; the callback's values are
		// set again and the strings are reformatted with the time, e.g. 9:05 shows as 09时05分.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		
		SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		dateKey = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
        dateText = standFormat.format(calendar.getTime());
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
		// The arguments are ignored and the date is read from the datePicker field, so callers may
		// pass null and zeros. The calendar's hour and minute are kept, or taken from a visible
		// timePicker. dialog must be non-null.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());
		// Visibility is the only switch between date-only and date-and-time output; showDateDialog
		// hides the picker.
		boolean withTime = timePicker.getVisibility() == View.VISIBLE;
		if (withTime) {
			calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
			calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		}
		SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日");
		dateKey = new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime());
        dateText = standFormat.format(calendar.getTime());
		// The title always receives the date-only text, because it is set before the time-bearing
		// strings replace dateKey and dateText.
		dialog.setTitle(dateText);
		if (withTime) {
			dateKey = new SimpleDateFormat("yyyyMMddHHmmss").format(calendar.getTime());
			dateText = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(calendar.getTime());
		}
	}
	
	/**
	 * The parameters are unused. The date is read from the datePicker field, so a show method must
	 * have run first, the time of day is the moment of the call, and the result is also stored in
	 * pickedMillis.
	 */
	public long getPickedMillis( DatePicker view, int year, int monthOfYear, int dayOfMonth ) {
		Calendar ca = Calendar.getInstance();
		ca.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth());
		pickedMillis = ca.getTimeInMillis();
		return pickedMillis;
	}
	
	/**
	 * Delegates to ChineseDateParser, which the other picker util uses too.
	 */
	public Calendar parseCalendar(String date) {
	    return ChineseDateParser.parseChineseDateTime(date);
	}
	
	/**
	 * With src "a-b-c" and pattern "-", offset "index" and side "front" give "a", while any other
	 * offset with any other side gives "c". No match gives "". An empty pattern matches at 0 with
	 * "index" and at the end otherwise, so "index" yields "" in front and all of src behind, and
	 * the last match gives the reverse.
	 */
	public static String substringAround(String src, String pattern, String offset, String side) {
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
				// Skips past the whole match.
				return src.substring((idx+pattern.length()), src.length());
			} 
		}
		
		return "";
	}
}
