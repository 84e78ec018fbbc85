/*
 * Turns a DatePicker change into a compact timestamp stored in activity.selectedTime. It uses the
 * start of the day when timeType is 1 and the end of the day otherwise.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ScreenTimeDateChangedListener implements DatePicker.OnDateChangedListener {
	final ApplyScreenTimeActivity activity;

	ScreenTimeDateChangedListener(ApplyScreenTimeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// monthOfYear is zero-based like Calendar's month field, so it passes through unchanged;
		// the time fields keep the current time, which the patterns ignore.
		calendar.set(year, monthOfYear, dayOfMonth);

		// Digits in these patterns are literals, so a picked day becomes yyyyMMdd followed by
		// 000000 for a start or 235959 for an end.
		SimpleDateFormat startSdf = new SimpleDateFormat("yyyyMMdd000000");
		SimpleDateFormat  endSdf = new SimpleDateFormat("yyyyMMdd235959");

		// 1 表示选择开始时间，其余为结束时间
		if (activity.timeType == 1) {
			activity.selectedTime = startSdf.format(calendar.getTime());
		} else {
			activity.selectedTime = endSdf.format(calendar.getTime());
		}
	}
};
