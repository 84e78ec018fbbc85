/*
 * Retry action set after a first-page server failure of the custom-attend list: it resets the
 * loading controller to loading, then calls the fragment's onRefresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class AttendCustomReloadOnResponseFail implements LoadingController.ReloadListener {
	final AttendCustomLoadListener owner;

	AttendCustomReloadOnResponseFail(AttendCustomLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.fragment.loadingController.reload();
		owner.fragment.onRefresh();
	}

}
