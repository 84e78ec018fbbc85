/*
 * Copies the picked date into the activity's shared calendar and reformats selectedTime. The
 * time-of-day fields stay as they were, so the chosen time is kept.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.widget.DatePicker;

class ScreenDateChangeListener implements android.widget.DatePicker.OnDateChangedListener {

	final InstructScreenTimeActivity activity;

	ScreenDateChangeListener(InstructScreenTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
		// DatePicker's month is 0-based like Calendar's month field, so monthOfYear is passed
		// through unchanged.
		activity.calendar.set(year, monthOfYear, dayOfMonth);
		activity.selectedTime = activity.dateFormat.format(activity.calendar.getTime());
	}

}
