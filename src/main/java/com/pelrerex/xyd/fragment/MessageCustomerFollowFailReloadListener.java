/*
 * Retry handler set after a first-page onFailure in the customer-follow list. It calls the
 * loadingView's reload(), then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageCustomerFollowFailReloadListener implements LoadingController.ReloadListener{
	final MessageCustomerFollowListCallback callback;
	MessageCustomerFollowFailReloadListener(MessageCustomerFollowListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingView.reload();
		callback.fragment.onRefresh();
	}
}
