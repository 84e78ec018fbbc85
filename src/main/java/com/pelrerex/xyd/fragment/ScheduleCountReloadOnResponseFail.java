/*
 * Retry action set after a server failure of the schedule count: it resets the loading controller
 * to loading, then calls requestScheduleCount again.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class ScheduleCountReloadOnResponseFail implements LoadingController.ReloadListener {
	final ScheduleCountListener countListener;

	ScheduleCountReloadOnResponseFail(ScheduleCountListener countListener) {
		this.countListener = countListener;
	}

	@Override
	public void onReload() {
		countListener.fragment.loadingController.reload();
		countListener.fragment.requestScheduleCount();
	}
}
