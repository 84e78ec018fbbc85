package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructListPageFailReloadListener implements LoadingController.ReloadListener{
	final InstructListPageResponseListener listener;
	InstructListPageFailReloadListener(InstructListPageResponseListener listener){
		this.listener = listener;
	}
	@Override
	public void onReload() {
		listener.activity.loadingController.reload();
		listener.activity.onRefresh();
	}
	
}
