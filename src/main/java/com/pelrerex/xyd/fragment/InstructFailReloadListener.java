/*
 * Retry action installed when the server rejects the first instruction load: it resets the loading
 * controller to loading and reruns the fragment's refresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructFailReloadListener implements LoadingController.ReloadListener {

	InstructFailReloadListener(InstructLoadListener l) {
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
