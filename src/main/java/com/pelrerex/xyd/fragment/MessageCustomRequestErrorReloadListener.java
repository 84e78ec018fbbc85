/*
 * Retry handler registered after a first-page OnRequestError in the custom-message list. It calls
 * the loading controller's reload(), followed by the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageCustomRequestErrorReloadListener implements LoadingController.ReloadListener{
	final MessageCustomListCallback callback;
	MessageCustomRequestErrorReloadListener(MessageCustomListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingController.reload();
		callback.fragment.onRefresh();
	}
}
