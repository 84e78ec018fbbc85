/*
 * Handles the reply to publishing a comment on the read-only essay screen. Success shows a toast,
 * clears the comment list and refetches the essay; each of the three failures only dismisses the
 * progress dialog.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class EssayPublishResponseListener implements OnResponseListener {
	final EssayOnlyReadDetailActivity activity;

	EssayPublishResponseListener(EssayOnlyReadDetailActivity essayOnlyReadDetailActivity) {
		this.activity = essayOnlyReadDetailActivity;
	}

	@Override
	public void onResponseSucess(int code, Object body) {
		ToastUtil.showBottom(this.activity.getApplicationContext(), "发布成功");
		// The old comments view is emptied before loadEssayDetail fills the screen again with the
		// refreshed essay.
		this.activity.commentsHolder.clear();
		this.activity.loadEssayDetail();
	}

	@Override
	public void onResponseFail(String errmsg) {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(String errmsg) {
		this.activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String errmsg) {
		this.activity.progressDialog.dismiss();
	}
}
