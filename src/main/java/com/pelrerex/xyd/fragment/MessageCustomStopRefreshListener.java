/*
 * Passed to stopRefresh when a custom-message page arrives mid pull refresh, so updateList() runs
 * from onStop.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class MessageCustomStopRefreshListener implements XListView.IXStopRefreshListener{
	final MessageCustomListCallback callback;
	MessageCustomStopRefreshListener(MessageCustomListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onStop() {
		callback.fragment.updateList();
	}
}
