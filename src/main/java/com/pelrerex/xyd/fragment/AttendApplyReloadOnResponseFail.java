/*
 * Retry action set after a first-page server failure of the attend-apply list: it resets the
 * loading controller to loading, then calls the fragment's onRefresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class AttendApplyReloadOnResponseFail implements LoadingController.ReloadListener {
	final AttendApplyLoadListener owner;

	AttendApplyReloadOnResponseFail(AttendApplyLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.fragment.loadingController.reload();
		owner.fragment.onRefresh();
	}

}
