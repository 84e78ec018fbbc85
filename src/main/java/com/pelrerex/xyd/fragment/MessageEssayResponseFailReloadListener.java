/*
 * Retry handler set after a first-page onResponseFail in the essay list. It calls the
 * loadingView's reload(), then onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageEssayResponseFailReloadListener implements LoadingController.ReloadListener{
	final MessageEssayListCallback callback;
	MessageEssayResponseFailReloadListener(MessageEssayListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingView.reload();
		callback.fragment.onRefresh();
	}
}
