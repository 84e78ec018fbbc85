/*
 * Retry callback installed after a failed first-page list load; it calls reload on the activity's
 * loading controller and then onRefresh to fetch the list again.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ScheduleListFailReloadListener implements LoadingController.ReloadListener {
	final ScheduleListLoadListener owner;

	ScheduleListFailReloadListener(ScheduleListLoadListener scheduleListLoadListener) {
		this.owner = scheduleListLoadListener;
	}

	@Override
	public void onReload() {
		owner.activity.loadingController.reload();
		owner.activity.onRefresh();
	}
}
