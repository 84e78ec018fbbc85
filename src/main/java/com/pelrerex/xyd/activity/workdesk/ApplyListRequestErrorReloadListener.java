/*
 * Retry handler for a first-page list request error. It resets the fragment's loading controller,
 * then calls loadData again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyListRequestErrorReloadListener implements LoadingController.ReloadListener {
	final ApplyListLoadListener parent;

	ApplyListRequestErrorReloadListener(ApplyListLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onReload() {
		parent.fragment.loadingController.reload();
		parent.fragment.loadData();
	}
};
