/*
 * Retry handler registered after a first-page onResponseFail in the customer-follow list. It calls
 * the loadingView's reload(), then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageCustomerFollowResponseFailReloadListener implements LoadingController.ReloadListener{
	final MessageCustomerFollowListCallback callback;
	MessageCustomerFollowResponseFailReloadListener(MessageCustomerFollowListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingView.reload();
		callback.fragment.onRefresh();
	}
}
