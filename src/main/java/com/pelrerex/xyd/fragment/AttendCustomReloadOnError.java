/*
 * Retry action set after a first-page request error of the custom-attend list: it resets the
 * loading controller to loading, then calls the fragment's onRefresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class AttendCustomReloadOnError implements LoadingController.ReloadListener {
	final AttendCustomLoadListener owner;

	AttendCustomReloadOnError(AttendCustomLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.fragment.loadingController.reload();
		owner.fragment.onRefresh();
	}

}
