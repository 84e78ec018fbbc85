/*
 * Retry handler set after a first-page onFailure in the instruct list. It calls the loadingView's
 * reload(), then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageInstructFailReloadListener implements LoadingController.ReloadListener{
	final MessageInstructListCallback callback;
	MessageInstructFailReloadListener(MessageInstructListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingView.reload();
		callback.fragment.onRefresh();
	}
}
