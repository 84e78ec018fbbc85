package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructListRequestErrorReloadListener implements LoadingController.ReloadListener{
    final InstructListResponseListener listener;
	InstructListRequestErrorReloadListener(InstructListResponseListener listener){
        this.listener = listener;
    }
	@Override
	public void onReload() {
        listener.activity.requestScreenState();
	}
}
