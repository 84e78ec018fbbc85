/*
 * Retry handler that the custom-message list installs after a first-page onFailure. It calls
 * reload() on the fragment's loading controller, then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageCustomFailReloadListener implements LoadingController.ReloadListener{
	final MessageCustomListCallback callback;
	MessageCustomFailReloadListener(MessageCustomListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingController.reload();
		callback.fragment.onRefresh();
	}
}
