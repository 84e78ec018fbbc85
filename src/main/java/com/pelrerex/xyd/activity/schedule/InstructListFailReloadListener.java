package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructListFailReloadListener implements LoadingController.ReloadListener{
    final InstructListResponseListener listener;
	InstructListFailReloadListener(InstructListResponseListener listener){
        this.listener = listener;
    }
	@Override
	public void onReload() {
        listener.activity.requestScreenState();
	}
}
