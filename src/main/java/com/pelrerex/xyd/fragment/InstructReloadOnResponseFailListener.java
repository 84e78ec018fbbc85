/*
 * Retry installed after a page-1 onResponseFail: a tap on the failed loading view calls its
 * reload() first, then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructReloadOnResponseFailListener implements LoadingController.ReloadListener {

	final InstructLoadResponseListener listener;

	InstructReloadOnResponseFailListener(InstructLoadResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReload() {
		listener.fragment.loadingController.reload();
		listener.fragment.onRefresh();
	}
}
