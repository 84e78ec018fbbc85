package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

class ScheduleAttendTabListener implements FPageTabScrollView.OnTabChangeListener{
	final AttendListActivity activity;
	ScheduleAttendTabListener(AttendListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int tabIndex) {
		activity.viewPager.setCurrentItem(tabIndex, false);
	}
}
