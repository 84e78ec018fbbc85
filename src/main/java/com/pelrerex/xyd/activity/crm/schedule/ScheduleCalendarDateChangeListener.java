/*
 * Keeps a title TextView in step with the calendar by rewriting it as year, 年, month and 月 each
 * time the shown month changes.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.widget.TextView;

import com.pelrerex.xyd.ui.component.KCalendar;

class ScheduleCalendarDateChangeListener implements KCalendar.OnCalendarDateChangedListener {
	final ScheduleProgramActivity activity;
	private final TextView textView;

	ScheduleCalendarDateChangeListener(ScheduleProgramActivity scheduleProgramActivity, TextView textView) {
		this.activity = scheduleProgramActivity;
		this.textView = textView;
	}

	@Override
	public void onCalendarDateChanged(int year, int month) {
		// The month is printed as passed, with no zero padding, so month 3 shows as 3月.
		textView.setText(new StringBuilder(String.valueOf(year)).append("年").append(month).append("月").toString());
	}
}
