package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructListPageRequestErrorReloadListener implements LoadingController.ReloadListener{
	final InstructListPageResponseListener listener;
	InstructListPageRequestErrorReloadListener(InstructListPageResponseListener listener){
		this.listener = listener;
	}

	@Override
	public void onReload() {
		listener.activity.loadingController.reload();
		listener.activity.onRefresh();
	}
}
