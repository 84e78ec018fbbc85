/*
 * Handles the server's reply to a cancel request made from ApplyDetailActivity. On success it
 * shows a cancellation-success toast, broadcasts the change and closes the screen; a server
 * rejection toasts the server's message.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class ApplyDetailResponseListener implements OnResponseListener {
	final ApplyDetailActivity activity;

	ApplyDetailResponseListener(ApplyDetailActivity applyDetailActivity) {
		this.activity = applyDetailActivity;
	}

	/**
	 * Transport failures and request errors are ignored: no toast is shown and the activity stays
	 * open.
	 */
	@Override
	public void onFailure(String message) {

	}

	@Override
	public void OnRequestError(String message) {

	}

	@Override
	public void onResponseSucess(int code, Object response) {
		ToastUtil.showBottom(this.activity, "取消成功");
		// Posts the activity's applyTypeCode under the apply-list modify tag, so any subscriber on
		// that tag learns which application type changed.
		EventBus.getDefault().post(this.activity.applyTypeCode, "com.pelrerex.xyd.applylist.modify");
		this.activity.finish();
	}

	@Override
	public void onResponseFail(String errorMsg) {
		ToastUtil.showCenter(this.activity, errorMsg);
	}
}
