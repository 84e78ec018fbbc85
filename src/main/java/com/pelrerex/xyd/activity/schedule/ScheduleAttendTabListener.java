package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

class ScheduleAttendTabListener implements FPageTabScrollView.OnTabChangeListener{
	final ScheduleAttendListActivity activity;
	ScheduleAttendTabListener(ScheduleAttendListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int tabIndex) {
		activity.viewPager.setCurrentItem(tabIndex, false);
	}
}
