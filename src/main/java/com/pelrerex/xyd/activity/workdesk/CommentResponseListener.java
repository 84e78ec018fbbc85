/*
 * After a comment is accepted, shows a success toast, posts the value 1 on the default EventBus
 * under the "com.try.xyd.submit.comment" tag for its subscribers, and closes the screen. Each
 * failure path only dismisses the progress dialog and shows no message.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * 评论提交反馈事件
 * 
 */
class CommentResponseListener implements OnResponseListener {
	final CommentActivity activity;

	CommentResponseListener(CommentActivity commentActivity) {
		this.activity = commentActivity;
	}

	@Override
	public void onResponseSucess(int httpCode, Object obj) {

		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, "提交成功");
		EventBus.getDefault().post(1, "com.try.xyd.submit.comment");
		activity.finish();
	}

	@Override
	public void onResponseFail(String errorInfo) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(String string) {
		activity.progressDialog.dismiss();

	}

	@Override
	public void OnRequestError(String errorInfo) {
		activity.progressDialog.dismiss();
	}
}
