/*
 * Handed to stopRefresh when an essay page arrives during a pull refresh, so refreshList() runs
 * from onStop.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class MessageEssayStopRefreshListener implements XListView.IXStopRefreshListener{
	final MessageEssayListCallback callback;
	MessageEssayStopRefreshListener(MessageEssayListCallback callback){
		this.callback = callback;
	}
	@Override
	public void onStop() {
		callback.fragment.refreshList();
	}
}
