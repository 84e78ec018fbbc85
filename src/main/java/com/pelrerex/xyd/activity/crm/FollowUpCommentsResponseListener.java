/*
 * Reacts to the result of publishing a comment on a follow-up. Every outcome dismisses the
 * activity's progress dialog, so that dialog must already exist when the request is sent. On
 * success it confirms with a toast, clears the comment input and reloads the detail.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class FollowUpCommentsResponseListener implements OnResponseListener {
	final FollowUpCommentsActivity activity;

	FollowUpCommentsResponseListener(FollowUpCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int responseCode, Object result) {
		activity.progressDialog.dismiss();
		ToastUtil.showBottom(activity.getApplicationContext(), "发布成功");
		// The input is cleared before the reload, so the submitted text is not left behind over
		// the refreshed list.
		activity.evaluateHolder.clear();
		// reload() puts the loading controller back into its loading state before loadDetail
		// starts the fresh request.
		activity.loadingController.reload();
		activity.loadDetail();
	}

	@Override
	public void onResponseFail(String errorMessage) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(String errorMessage) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String errorMessage) {
		activity.progressDialog.dismiss();
	}

}
