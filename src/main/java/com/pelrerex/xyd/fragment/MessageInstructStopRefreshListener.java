/*
 * Given to stopRefresh when an instruct page arrives during a pull refresh, so refreshList() runs
 * from onStop.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class MessageInstructStopRefreshListener implements XListView.IXStopRefreshListener{
	final MessageInstructListCallback callback;
	MessageInstructStopRefreshListener(MessageInstructListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onStop() {
		callback.fragment.refreshList();
	}
}
