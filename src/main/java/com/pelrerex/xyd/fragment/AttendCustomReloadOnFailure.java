/*
 * Retry action set after a first-page network failure of the custom-attend list: it resets the
 * loading controller to loading, then calls the fragment's onRefresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class AttendCustomReloadOnFailure implements LoadingController.ReloadListener {
	final AttendCustomLoadListener owner;

	AttendCustomReloadOnFailure(AttendCustomLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.fragment.loadingController.reload();
		owner.fragment.onRefresh();
	}

}
