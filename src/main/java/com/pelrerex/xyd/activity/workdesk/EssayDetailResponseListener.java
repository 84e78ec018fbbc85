/*
 * Handles the essay-detail reply for EssayOnlyReadDetailActivity. Each callback first dismisses a
 * progress dialog if one is showing. Success stores the essay in the activity, fills the essay
 * holder and rebuilds the comments section; each failure marks the loading view failed and
 * installs a reload listener that calls loadEssayDetail again. When the screen was opened with
 * messageDetailAction, success also shows the follow control and, when an unread extra is present,
 * posts an unread-count change. Image taps and comment events go through listeners that read the
 * essay back from activity.essayInfo.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.result.GetEssayDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.holder.CommentsLayoutHolder;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class EssayDetailResponseListener implements OnResponseListener {
	final EssayOnlyReadDetailActivity activity;

	EssayDetailResponseListener(EssayOnlyReadDetailActivity essayOnlyReadDetailActivity) {
		this.activity = essayOnlyReadDetailActivity;
	}

	@Override
	public void onResponseSucess(int code, Object body) {
		// The check is needed because the dialog may be null or already hidden when this reply
		// arrives.
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.loading.success();
		GetEssayDetailResultBean respone = (GetEssayDetailResultBean) body;
		// essayInfo must be stored before anything below runs: the follow icon, both holders and
		// the image and comment listeners all read it from the activity.
		this.activity.essayInfo = respone.getData();
		if (EssayOnlyReadDetailActivity.messageDetailAction.equals(this.activity.getIntent().getAction())) {
			this.activity.titleBar.setRightButtonVisibility(true);
			Drawable drawable;
			// An isFollow of 1 shows the followed icon; any other value shows the unfollowed one.
			if (this.activity.essayInfo.getEssay().getIsFollow() == 1) {
				drawable = this.activity.getResources().getDrawable(R.drawable.message_attend);
				// setCompoundDrawables draws within the drawable's bounds, so the bounds are set
				// to its minimum size first; with empty bounds the icon would not appear.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				this.activity.followText.setCompoundDrawables(drawable, null, null, null);
			} else {
				drawable = this.activity.getResources().getDrawable(R.drawable.message_unattend);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				this.activity.followText.setCompoundDrawables(drawable, null, null, null);
			}
			Bundle bundle = this.activity.getIntent().getExtras();
			// The unread extra only needs to be present; its value is never read.
			if (bundle != null && bundle.containsKey("unread")) {
				EventBus.getDefault().post(Integer.valueOf(4), "com.pelrerex.xyd.schedule。mgsunreadcount.change");
			}
		}
		this.activity.itemHolder.init(this.activity.essayInfo);
		this.activity.itemHolder.setOnImageChooseListener(new EssayDetailImageChooseListener(this));
		// The old comments view is removed before a new holder replaces it, so repeated loads do
		// not leave duplicate comment lists.
		if (this.activity.commentsHolder != null) {
			this.activity.essayInfoLayout.removeView(this.activity.commentsHolder.rootView);
		}
		this.activity.commentsHolder = new CommentsLayoutHolder(this.activity);
		if (this.activity.essayInfo.getComments() == null || this.activity.essayInfo.getComments().size() <= 0) {
			this.activity.commentsHolder.noComments();
		} else {
			this.activity.commentsHolder.initComments(this.activity.essayInfo.getComments());
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
		this.activity.commentsHolder.rootView.setLayoutParams(params);
		this.activity.essayInfoLayout.addView(this.activity.commentsHolder.rootView);
		this.activity.commentsHolder.setOnCommentInfoListener(new EssayDetailCommentListener(this));
	}

	@Override
	public void onResponseFail(String errmsg) {
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		// A server rejection shows the server's own message, in the loading view and as a toast;
		// the two other failures show a fixed retry text.
		this.activity.loading.fail(errmsg);
		this.activity.loading.setOnReloadListener(new EssayDetailReloadListener(this));
		ToastUtil.showBottom(this.activity, errmsg);
	}

	@Override
	public void onFailure(String errmsg) {
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.loading.fail("数据加载失败,点击重试");
		this.activity.loading.setOnReloadListener(new EssayDetailFailReloadListener(this));
	}

	@Override
	public void OnRequestError(String errmsg) {
		if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.loading.fail("数据加载失败,点击重试");
		this.activity.loading.setOnReloadListener(new EssayDetailErrorReloadListener(this));
	}
}
