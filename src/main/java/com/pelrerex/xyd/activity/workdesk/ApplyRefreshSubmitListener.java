/*
 * Handles a submit result for ApplyDetailActivity. Every callback dismisses the progress dialog,
 * and a response failure also toasts the message. On success it toasts, sets the exit animation
 * and posts applyTypeCode on the EventBus "refresh" tag. It then dismisses the dialog and finishes
 * the activity.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 *提交后通知刷新申请列表的请求结果侦听器
 */
class ApplyRefreshSubmitListener implements OnResponseListener {
	final ApplyDetailActivity activity;

	ApplyRefreshSubmitListener(ApplyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String msg) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String msg) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponseSucess(int statusCode, Object response) {
		ToastUtil.showCenter(activity, "提交成功");

		activity.setOutAnim(true);
		
		EventBus.getDefault().post(activity.applyTypeCode, "com.pelrerex.xyd.applylist.refresh");

		activity.progressDialog.dismiss();

		activity.finish();
	}

	@Override
	public void onResponseFail(String msg) {
		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, msg);
	}
}
