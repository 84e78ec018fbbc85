/*
 * Retry installed after a page-1 onFailure: tapping the failed loading view calls its reload() and
 * then the fragment's onRefresh(), in that order.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructReloadOnFailureListener implements LoadingController.ReloadListener {

	final InstructLoadResponseListener listener;

	InstructReloadOnFailureListener(InstructLoadResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReload() {
		listener.fragment.loadingController.reload();
		listener.fragment.onRefresh();
	}
}
