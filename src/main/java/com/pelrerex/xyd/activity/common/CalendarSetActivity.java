/*
 * Shows a month calendar where the user picks one day and hands it back to the caller. An optional
 * "date" extra in yyyy-MM-dd form sets the first month shown, highlights that day and seeds
 * dateTime. Each day tap updates dateTime to the tapped day's yyyyMMdd followed by six literal
 * zeros. The title bar's right button returns dateTime under "calendar" with RESULT_OK, and its
 * left button closes with no result. The month label follows the calendar's date-changed callback,
 * whether the month moved through the arrows or through a tap on a neighbouring month's day.
 */
package com.pelrerex.xyd.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.ui.component.KCalendar;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarSetActivity extends BaseActivity {
	private TitleBar calendar_setTime_titlebar;
	private String date=null;
	/**
	 * The value returned to the caller; it stays null when no valid "date" extra was given and no
	 * day was tapped, and then the "calendar" extra is null.
	 */
	String dateTime;
	/**
	 * Left empty; all setup happens in onCreate.
	 */
	@Override
	protected void init() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = View.inflate(this, R.layout.popupwindow_calendar, null);
		setContentView(v);
		
		calendar_setTime_titlebar = (TitleBar) v.findViewById(R.id.calendar_setTime_titlebar);
		LinearLayout pickview = (LinearLayout) v.findViewById(R.id.ll_popup);
		Bundle bundle =getIntent().getExtras();
		if(bundle != null && bundle.containsKey("date")){
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");  
			date=bundle.getString("date");
			try {
				Date givenDate = dateformat.parse(date);
				// Digits are not pattern letters in SimpleDateFormat, so "000000" is copied
				// literally after the eight date digits.
				SimpleDateFormat SDF=new SimpleDateFormat("yyyyMMdd000000");
				dateTime=SDF.format(givenDate);
			} catch (ParseException e) {
				// On a parse failure dateTime keeps its previous value.
				e.printStackTrace();
			}
		}
		
		
		final TextView popupwindow_calendar_month = (TextView) v.findViewById(R.id.popupwindow_calendar_month);
		final KCalendar calendar = (KCalendar) v.findViewById(R.id.popupwindow_calendar);
		
		// Shows the calendar's own current month first; the block below replaces it when a date
		// was passed in.
		popupwindow_calendar_month.setText(calendar.getCalendarYear()
				+ "年" + calendar.getCalendarMonth() + "月");
		
		if(date!=null){
			 // Year is the text before the first hyphen and month the text between the first and
			 // last hyphen, so "03" and "3" both give month 3; the string needs two hyphens.
			 int year_c=Integer.parseInt(date.substring(0, date.indexOf("-")));  
		     int month_c=Integer.parseInt(date.substring(date.indexOf("-")+1, date.lastIndexOf("-")));  
			popupwindow_calendar_month.setText(year_c + "年" + month_c + "月");
			calendar.showCalendar(year_c, month_c);
			calendar.setCalendarDayBgColor(date,R.drawable.calendar_date_focused);
		}
		calendar_setTime_titlebar.setDisplayName("开始时间选择", "", "确定",
				TitleBar.Style.NO_ACTION, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.title_btn_left:
							setOutAnim(true);
							finish();
							break;
						case R.id.title_tv_right:
							Intent intent = new Intent();
							// May be null; see the dateTime field.
							intent.putExtra("calendar", dateTime);
							setResult(Activity.RESULT_OK, intent);
							setOutAnim(true);
							finish();
							break;
						}
					}
				});

		

		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				// Month of the tapped cell; the grid can show days from the neighbouring months.
				int month = Integer.parseInt(dateFormat.substring(
						dateFormat.indexOf("-") + 1,
						dateFormat.lastIndexOf("-")));

				// A tap on a previous-month day flips back instead of highlighting; -11 covers the
				// year wrap, e.g. shown month 1 and tapped month 12 gives 1 - 12 = -11.
				if (calendar.getCalendarMonth() - month == 1// 跨年跳转
						|| calendar.getCalendarMonth() - month == -11) {
					calendar.lastMonth();

				} else if (month - calendar.getCalendarMonth() == 1 // 跨年跳转
						|| month - calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();

				} else {
					// Clearing first keeps a single day highlighted.
					calendar.removeAllBgColor();
					calendar.setCalendarDayBgColor(dateFormat,
							R.drawable.calendar_date_focused);

				}
				// Runs in all three branches, so a tap on a neighbouring month's day still becomes
				// the selected value.
				SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");  
				try {
					Date givenDate = dateformat.parse(dateFormat);
					SimpleDateFormat SDF=new SimpleDateFormat("yyyyMMdd000000");
					dateTime=SDF.format(givenDate);
									} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {

			@Override
			public void onCalendarDateChanged(int year, int month) {
				// Keeps the label in step with every month change, including those made by
				// lastMonth and nextMonth above.
				popupwindow_calendar_month
						.setText(year + "年" + month + "月");
			}
		});

		RelativeLayout popupwindow_calendar_last_month = (RelativeLayout) v
				.findViewById(R.id.popupwindow_calendar_last_month);
		popupwindow_calendar_last_month
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						calendar.lastMonth();

					}
				});

		RelativeLayout popupwindow_calendar_next_month = (RelativeLayout) v
				.findViewById(R.id.popupwindow_calendar_next_month);
		popupwindow_calendar_next_month
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						calendar.nextMonth();

					}
				});

	}
	
}
