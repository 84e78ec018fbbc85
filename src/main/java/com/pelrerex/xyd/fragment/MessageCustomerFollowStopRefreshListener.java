/*
 * Given to stopRefresh when a customer-follow page arrives during a pull refresh, so refreshList()
 * runs from onStop.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class MessageCustomerFollowStopRefreshListener implements XListView.IXStopRefreshListener{
	final MessageCustomerFollowListCallback callback;
	MessageCustomerFollowStopRefreshListener(MessageCustomerFollowListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onStop() {
		callback.fragment.refreshList();
	}
}
