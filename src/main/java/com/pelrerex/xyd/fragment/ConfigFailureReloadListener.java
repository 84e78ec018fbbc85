/*
 * Retry action installed after the config request could not reach the server: it returns the
 * loading controller to loading and requests the config again.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class ConfigFailureReloadListener implements LoadingController.ReloadListener {

	ConfigFailureReloadListener(ConfigResponseListener l) {
		super();
		listener = l;
	}

	final ConfigResponseListener listener;

	@Override
	public void onReload() {
		listener.fragment.loadingController.reload();
		listener.fragment.requestConfig();
	}
}
