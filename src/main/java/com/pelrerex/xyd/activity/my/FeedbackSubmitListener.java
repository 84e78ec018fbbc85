/*
 * Handles the feedback submit request started from the title bar listener. Each outcome dismisses
 * the progress dialog, and only success shows a submitted toast and closes the feedback screen.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class FeedbackSubmitListener implements OnResponseListener {
	final FeedbackTitleBarClickListener owner;

	FeedbackSubmitListener(FeedbackTitleBarClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		owner.activity.progressDialog.dismiss();
		ToastUtil.showBottom(owner.activity, "提交成功");
		owner.activity.finish();
	}

	@Override
	public void onResponseFail(String errorMsg) {
		// Failures show no message and leave the screen open.
		owner.activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(String error) {
		owner.activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String error) {
		owner.activity.progressDialog.dismiss();
	}
}
