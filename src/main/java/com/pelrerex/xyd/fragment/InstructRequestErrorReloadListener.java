/*
 * Retry action installed after a request error on the first instruction load; it resets the
 * loading controller to loading and reruns the refresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructRequestErrorReloadListener implements LoadingController.ReloadListener {

	InstructRequestErrorReloadListener(InstructLoadListener l) {
		super();
		listener = l;
	}

	final InstructLoadListener listener;

	@Override
	public void onReload() {
		listener.fragment.loadingController.reload();
		listener.fragment.onRefresh();
	}
}
