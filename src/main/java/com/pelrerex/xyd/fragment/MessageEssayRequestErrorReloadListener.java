/*
 * Retry handler set after a first-page OnRequestError in the essay list. It calls the
 * loadingView's reload(), then onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageEssayRequestErrorReloadListener implements LoadingController.ReloadListener{
	final MessageEssayListCallback callback;
	MessageEssayRequestErrorReloadListener(MessageEssayListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingView.reload();
		callback.fragment.onRefresh();
	}
}
