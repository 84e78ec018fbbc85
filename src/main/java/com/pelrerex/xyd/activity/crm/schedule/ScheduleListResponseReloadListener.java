/*
 * Retry callback installed after the server rejected a first-page list load; it calls reload on
 * the activity's loading controller and then onRefresh to request the list again.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ScheduleListResponseReloadListener implements LoadingController.ReloadListener {
	final ScheduleListLoadListener owner;

	ScheduleListResponseReloadListener(ScheduleListLoadListener scheduleListLoadListener) {
		this.owner = scheduleListLoadListener;
	}

	@Override
	public void onReload() {
		owner.activity.loadingController.reload();
		owner.activity.onRefresh();
	}
}
