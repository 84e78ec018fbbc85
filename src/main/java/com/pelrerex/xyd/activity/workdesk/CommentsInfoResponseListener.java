/*
 * After a comment is published, shows a toast and refreshes the detail screen in a fixed order: it
 * clears the held layout, restarts the loading controller, then requests the essay detail again.
 * Each failure callback only dismisses the progress dialog, with no message to the user.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class CommentsInfoResponseListener implements OnResponseListener {
	final CommentsInfoActivity activity;

	CommentsInfoResponseListener(CommentsInfoActivity commentsInfoActivity) {
		this.activity = commentsInfoActivity;
	}

	@Override
	public void onResponseSucess(int httpCode, Object obj) {
		activity.progressDialog.dismiss();
		ToastUtil.showBottom(activity.getApplicationContext(), "发布成功");
		activity.layoutHolder.clear();
		activity.loadingController.reload();
		activity.loadEssayDetail();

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
