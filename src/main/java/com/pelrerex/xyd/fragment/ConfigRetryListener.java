/*
 * Retry action installed when the server rejects the config request; it calls requestConfig
 * directly, leaving the loading controller in its failed state.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class ConfigRetryListener implements LoadingController.ReloadListener {

	ConfigRetryListener(ConfigResponseListener l) {
		super();
		listener = l;
	}

	final ConfigResponseListener listener;

	@Override
	public void onReload() {
		listener.fragment.requestConfig();
	}

}
