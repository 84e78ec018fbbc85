package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ExamineApplyRequestErrorReloadListener implements LoadingController.ReloadListener{
	final ExamineApplyResponseListener listener;
	ExamineApplyRequestErrorReloadListener(ExamineApplyResponseListener listener){
		this.listener = listener;
	}
	@Override
	public void onReload() {
		listener.fragment.loadingController.reload();
		listener.fragment.requestList();
	}
}
