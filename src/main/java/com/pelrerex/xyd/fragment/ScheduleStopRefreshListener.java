/*
 * Stop-refresh callback that redraws the list of an AttendAnnounceLoadListener's fragment with
 * updateList once the refresh header closes.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class ScheduleStopRefreshListener implements XListView.IXStopRefreshListener {
	final AttendAnnounceLoadListener owner;

	ScheduleStopRefreshListener(AttendAnnounceLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStop() {
		owner.fragment.updateList();
	}
}
