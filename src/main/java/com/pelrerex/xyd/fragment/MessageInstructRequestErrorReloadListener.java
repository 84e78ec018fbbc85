/*
 * Retry handler set after a first-page OnRequestError in the instruct list. It calls the
 * loadingView's reload(), then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageInstructRequestErrorReloadListener implements LoadingController.ReloadListener{
	final MessageInstructListCallback callback;
	MessageInstructRequestErrorReloadListener(MessageInstructListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingView.reload();
		callback.fragment.onRefresh();
	}
}
