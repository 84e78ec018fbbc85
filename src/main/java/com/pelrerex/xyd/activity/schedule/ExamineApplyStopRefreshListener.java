package com.pelrerex.xyd.activity.schedule;

import me.maxwin.view.XListView;

class ExamineApplyStopRefreshListener implements XListView.IXStopRefreshListener{
	final ExamineApplyResponseListener listener;
	ExamineApplyStopRefreshListener(ExamineApplyResponseListener listener){
		this.listener = listener;
	}
	@Override
	public void onStop() {
		listener.fragment.showList();
	}
	
}
