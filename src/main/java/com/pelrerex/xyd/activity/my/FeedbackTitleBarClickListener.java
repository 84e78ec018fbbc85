/*
 * Handles the feedback title bar. The right text button submits the typed suggestion, and a click
 * from any other view finishes the screen with the exit animation.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.FeedbackRequestBean;
import com.pelrerex.xyd.utils.ToastUtil;

class FeedbackTitleBarClickListener implements android.view.View.OnClickListener {

	FeedbackTitleBarClickListener(FeedbackActivity feedbackactivity) {
		activity = feedbackactivity;
	}

	public void onClick(View v) {

		if (v.getId() == R.id.title_tv_right) {
			// Only zero-length text is rejected with a centered toast, so whitespace-only text is
			// still submitted.
			if (!TextUtils.isEmpty(activity.contentEdit.getText().toString())) {
				// The dialog is stored on the activity so its handleMessage can dismiss it. Back
				// and outside touches cannot cancel it, so only a result closes it.
				activity.progressDialog = ProgressDialog.show(activity, null,
						"\u6B63\u5728\u63D0\u4EA4\uFF0C\u8BF7\u7A0D\u7B49...",
						false, false);
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.setCanceledOnTouchOutside(false);

				FeedbackRequestBean feedbackRequestBean = new FeedbackRequestBean();
				feedbackRequestBean.setSuggestContent(activity.contentEdit
						.getText().toString());
				// The reply goes to a FeedbackSubmitListener built around this listener, not
				// directly to the activity.
				activity.okHttpClient.requestPost(JsonBean.class,
						feedbackRequestBean,
						new FeedbackSubmitListener(this), null);
			} else {
				ToastUtil.showCenter(activity.getApplicationContext(),
						activity.getString(R.string.suggest_cannot_be_empty));
			}
		} else {
			activity.setOutAnim(true);
			activity.finish();
		}
	}

	final FeedbackActivity activity;
}
