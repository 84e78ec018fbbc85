/*
 * Reacts to a tap on a calendar day. It records the tapped date as the activity's todayDate, then
 * pages the calendar back or forward if the tapped cell belongs to the neighbouring month, and
 * otherwise opens the schedule list for that date.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.content.Intent;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.component.KCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ScheduleCalendarClickListener implements KCalendar.OnCalendarClickListener {
	final ScheduleProgramActivity activity;

	ScheduleCalendarClickListener(ScheduleProgramActivity scheduleProgramActivity) {
		this.activity = scheduleProgramActivity;
	}

	@Override
	public void onCalendarClick(int day, int month, String currentWeek) {
		String date = currentWeek;
		// Reads the month between the first and last hyphen of a yyyy-MM-dd string, so a "-03-"
		// middle gives 3; a string with fewer than two hyphens throws.
		int m = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = format1.parse(date);
			// Digits are not pattern letters, so "000000" is copied literally and the result is
			// the date followed by a midnight time part.
			SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd000000");
			activity.todayDate = format2.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The -11 cases cover the year wrap: with months 1 to 12, shown month 1 and tapped month
		// 12 give 1 - 12 = -11, so that cell counts as the previous month.
		if (activity.calendar.getCalendarMonth() - m == 1 || activity.calendar.getCalendarMonth() - m == -11) {
			// 跳转到上一个月
			activity.calendar.lastMonth();
		} else if (m - activity.calendar.getCalendarMonth() == 1 || m - activity.calendar.getCalendarMonth() == -11) {
			// 跳转到下一个月
			activity.calendar.nextMonth();
		} else {
			// 进入列表
			Intent intent = new Intent(activity, ScheduleListActivity.class);
			// The list screen gets the original yyyy-MM-dd string, not the reformatted todayDate.
			intent.putExtra("date", currentWeek);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}
}
