/*
 * Shows a single-select month calendar and hands a timestamp string back to the caller. init first
 * stamps the current time as a 14-digit string. It then opens the calendar on January 2016 and
 * lets the arrow buttons step months while the centre label follows the view's year-month string.
 * Day taps go to CalendarDateChangeListener, which is given this activity. The right title button
 * ends with RESULT_OK and the timestamp under the "calendar" extra; any other title bar click
 * finishes without a result.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.ui.component.CalendarView;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends BaseActivity{
	
	CalendarView calendarView;
	TextView centerText;
	private ImageButton rightButton;
	private ImageButton leftButton;
	SimpleDateFormat dateFormat;
	/**
	 * Put unchanged into the result intent, so it keeps the 14-digit form produced by dateFormat.
	 */
	String currentTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void init() {
		// Digits run from year down to second, e.g. 2016-01-01 00:00:00 formats as
		// "20160101000000"; the same formatter parses the start date below.
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
	    Calendar calendar = Calendar.getInstance();  
	    currentTime = dateFormat.format(calendar.getTime());
		
		TitleBar titlebar = (TitleBar)findViewById(R.id.calendar_titlebar);
		titlebar.setDisplayName("选择日期"
				, null, "确定"
				, TitleBar.Style.NO_ACTION, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(v.getId()==R.id.title_tv_right) {
							Intent intent=new Intent();
							intent.putExtra("calendar", currentTime);
							setResult(RESULT_OK,intent);
							setOutAnim(true);
							finish();						
						}else {
							setOutAnim(true);
							finish();
						}
					}
		});
		calendarView = (CalendarView)findViewById(R.id.calendar);
		calendarView.setSelectMore(false); //单选
		leftButton = (ImageButton)findViewById(R.id.calendarLeft);
		centerText = (TextView)findViewById(R.id.calendarCenter);
		rightButton = (ImageButton)findViewById(R.id.calendarRight);
		try {
			// Parsed in the default time zone; on failure only the stack trace is printed and the
			// view keeps whatever month it already had.
			Date date = dateFormat.parse("20160101000000");
			calendarView.setCalendarData(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Needs a year-first string containing "-": a value such as "2016-01" becomes the label
		// "2016年01月", while a string with no "-" leaves no index 1 and throws.
		String[] yearAndMonth = calendarView.getYearAndmonth().split("-");
		centerText.setText(yearAndMonth[0]+"年"+yearAndMonth[1]+"月");
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The string returned by clickLeftMonth is split and labelled the same way, so it
				// must also contain "-".
				String leftYearAndmonth = calendarView.clickLeftMonth();
				String[] textDate = leftYearAndmonth.split("-");
				centerText.setText(textDate[0]+"年"+textDate[1]+"月");
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String rightYearAndmonth = calendarView.clickRightMonth();
				String[] textDate = rightYearAndmonth.split("-");
				centerText.setText(textDate[0]+"年"+textDate[1]+"月");
				
			}
		});
		calendarView.setOnItemClickListener(new CalendarDateChangeListener(this));
		
	} 
}
