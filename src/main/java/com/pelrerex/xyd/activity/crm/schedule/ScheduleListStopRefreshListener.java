/*
 * Runs once the list's pull-to-refresh has stopped and then redraws the list from the items
 * already stored by ScheduleListLoadListener.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import me.maxwin.view.XListView;

class ScheduleListStopRefreshListener implements XListView.IXStopRefreshListener {
	final ScheduleListLoadListener owner;

	ScheduleListStopRefreshListener(ScheduleListLoadListener scheduleListLoadListener) {
		this.owner = scheduleListLoadListener;
	}

	@Override
	public void onStop() {
		owner.activity.refreshListView();
	}
}
