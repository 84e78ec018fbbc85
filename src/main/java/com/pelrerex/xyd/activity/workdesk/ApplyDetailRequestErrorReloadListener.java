/*
 * Retry handler installed after a request error on the apply detail. It resets the loading
 * controller to loading and calls loadApplyDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyDetailRequestErrorReloadListener implements LoadingController.ReloadListener {
	final ApplyDetailLoadListener parent;

	ApplyDetailRequestErrorReloadListener(ApplyDetailLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onReload() {
		parent.activity.loadingController.reload();
		parent.activity.loadApplyDetail();
	}
};
