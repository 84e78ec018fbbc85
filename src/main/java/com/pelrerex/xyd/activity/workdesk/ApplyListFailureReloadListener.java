/*
 * Retry handler for a failed first-page list load. It resets the fragment's loading controller,
 * then calls loadData again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyListFailureReloadListener implements LoadingController.ReloadListener {
	final ApplyListLoadListener parent;

	ApplyListFailureReloadListener(ApplyListLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onReload() {
		parent.fragment.loadingController.reload();
		parent.fragment.loadData();
	}
};
