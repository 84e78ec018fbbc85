/*
 * Retry installed after a page-1 OnRequestError: a tap on the failed loading view calls its
 * reload() first, then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructReloadOnRequestErrorListener implements LoadingController.ReloadListener {

	final InstructLoadResponseListener listener;

	InstructReloadOnRequestErrorListener(InstructLoadResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReload() {
		listener.fragment.loadingController.reload();
		listener.fragment.onRefresh();
	}
}
