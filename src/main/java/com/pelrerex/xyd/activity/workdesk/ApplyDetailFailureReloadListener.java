/*
 * Retry handler installed when the apply-detail request fails. Tapping reload puts the loading
 * controller back into its loading state, then calls loadApplyDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyDetailFailureReloadListener implements LoadingController.ReloadListener {
	final ApplyDetailLoadListener parent;

	ApplyDetailFailureReloadListener(ApplyDetailLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onReload() {
		parent.activity.loadingController.reload();
		parent.activity.loadApplyDetail();
	}
};
