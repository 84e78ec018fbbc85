package com.pelrerex.xyd.activity.schedule;

import me.maxwin.view.XListView;

class InstructListPageStopRefreshListener implements XListView.IXStopRefreshListener{
	final InstructListPageResponseListener listener;
	InstructListPageStopRefreshListener(InstructListPageResponseListener listener){
		this.listener = listener;
	}
	@Override
	public void onStop() {
		listener.activity.showList();
	}
	
}
