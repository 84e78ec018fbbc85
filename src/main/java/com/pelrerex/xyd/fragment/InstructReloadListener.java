/*
 * Retry action installed after the first instruction load could not reach the server; it resets
 * the loading controller and reruns the refresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructReloadListener implements LoadingController.ReloadListener {

	InstructReloadListener(InstructLoadListener l) {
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
