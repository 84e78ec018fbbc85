/*
 * Retry action installed after the config request failed with a request error: it returns the
 * loading controller to loading and requests the config again.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class ConfigRequestErrorReloadListener implements LoadingController.ReloadListener {

	ConfigRequestErrorReloadListener(ConfigResponseListener l) {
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
