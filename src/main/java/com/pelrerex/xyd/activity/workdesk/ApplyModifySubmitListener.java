/*
 * Handles the result of submitting changes from ApplyDetailActivity. Every callback dismisses the
 * progress dialog, and a response failure also toasts the message. On success it toasts, sets the
 * exit animation and posts applyTypeCode on the EventBus "modify" tag. It then finishes the
 * activity.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 *提交修改的请求结果侦听器
 */
class ApplyModifySubmitListener implements OnResponseListener {
	final ApplyDetailActivity activity;

	ApplyModifySubmitListener(ApplyDetailActivity activity) {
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
		activity.progressDialog.dismiss();

		ToastUtil.showCenter(activity, "提交成功");

		activity.setOutAnim(true);
		
		// Posted before finish(), while the activity and its applyTypeCode are still current.
		EventBus.getDefault().post(activity.applyTypeCode, "com.pelrerex.xyd.applylist.modify");

		activity.finish();
		
	}

	@Override
	public void onResponseFail(String msg) {
		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, msg);
	}

}
