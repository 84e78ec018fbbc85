/*
 * Retry handler set after a first-page onFailure in the essay list. It calls the loadingView's
 * reload(), then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageEssayFailReloadListener implements LoadingController.ReloadListener{
	final MessageEssayListCallback callback;
	MessageEssayFailReloadListener(MessageEssayListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingView.reload();
		callback.fragment.onRefresh();
	}
}
