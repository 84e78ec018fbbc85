/*
 * Copies the picked hour and minute into the activity's shared calendar and reformats
 * selectedTime. The date fields stay as they were.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.widget.TimePicker;

import java.util.Calendar;

class ScreenTimeChangeListener implements TimePicker.OnTimeChangedListener{

	final InstructScreenTimeActivity activity;

	ScreenTimeChangeListener(InstructScreenTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// The same calendar is also written by the date listener, so selectedTime always reflects
		// the latest date and time together.
		activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		activity.calendar.set(Calendar.MINUTE, minute);
		activity.selectedTime = activity.dateFormat.format(activity.calendar.getTime());
	}
}
