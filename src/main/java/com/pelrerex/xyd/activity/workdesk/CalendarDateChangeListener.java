/*
 * Keeps the calendar screen's currentTime in step with the user's choice by formatting the
 * selected date with the activity's dateFormat. The range start and end are ignored.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.CalendarView;

import java.util.Date;

/**
 * 日历 日期变化监听
 * 
 */
class CalendarDateChangeListener implements CalendarView.OnRangeSelectedListener {
	final CalendarActivity activity;

	CalendarDateChangeListener(CalendarActivity calendarActivity) {
		this.activity = calendarActivity;
	}

	@Override
	public void onRangeSelected(Date startDate, Date endDate, Date selectedDate) {
		activity.currentTime = activity.dateFormat.format(selectedDate);
	}
}
