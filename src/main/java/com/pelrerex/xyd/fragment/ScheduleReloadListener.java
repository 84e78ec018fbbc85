/*
 * Retry action holding an AttendAnnounceLoadListener: it resets the loading controller of that
 * listener's fragment to loading, then calls the fragment's onRefresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class ScheduleReloadListener implements LoadingController.ReloadListener {
	final AttendAnnounceLoadListener owner;

	ScheduleReloadListener(AttendAnnounceLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.fragment.loadingController.reload();
		owner.fragment.onRefresh();
	}

}
