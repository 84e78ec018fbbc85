/*
 * Handles the reply to a submission from InstructDetailActivity. Each callback dismisses the
 * progress dialog. Success shows a toast, posts 1 under the instruct-list refresh tag and closes
 * the screen; a server rejection toasts its message and leaves the screen open.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class InstructSubmitResponseListener implements OnResponseListener {
	final InstructDetailActivity activity;

	InstructSubmitResponseListener(InstructDetailActivity instructDetailActivity) {
		this.activity = instructDetailActivity;
	}

	@Override
	public void onFailure(String message) {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String message) {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		this.activity.progressDialog.dismiss();
		ToastUtil.showCenter(this.activity, "提交成功");
		EventBus.getDefault().post(Integer.valueOf(1), "com.pelrerex.xyd.instructlist.refresh");
		// setOutAnim(true) is called before finish(), so it is already in effect when the activity
		// closes.
		this.activity.setOutAnim(true);
		this.activity.finish();
	}

	@Override
	public void onResponseFail(String errorMsg) {
		this.activity.progressDialog.dismiss();
		ToastUtil.showCenter(this.activity, errorMsg);
	}
}
