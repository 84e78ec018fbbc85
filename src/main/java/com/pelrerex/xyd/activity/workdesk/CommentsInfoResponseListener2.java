/*
 * Receives the essay-detail reply for CommentsInfoActivity and rebuilds its full comment list. On
 * success it replaces any previous CommentsLayoutHolder in commentsLayout with a fresh one, routes
 * comment submission back to the activity and marks loading done. Each of the three failure paths
 * shows the same retry text and installs its own reload listener, and each of those listeners
 * refetches through loadEssayDetail.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.widget.FrameLayout;

import com.pelrerex.xyd.bean.EssayInfo;
import com.pelrerex.xyd.bean.result.GetEssayDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.holder.CommentsLayoutHolder;
import com.pelrerex.xyd.utils.ToastUtil;

class CommentsInfoResponseListener2 implements OnResponseListener {
	final CommentsInfoActivity activity;

	CommentsInfoResponseListener2(CommentsInfoActivity commentsInfoActivity) {
		this.activity = commentsInfoActivity;
	}

	@Override
	public void onResponseSucess(int code, Object body) {
		GetEssayDetailResultBean resultBean = (GetEssayDetailResultBean) body;
		EssayInfo info = resultBean.getData();
		// The previous holder's view is removed first; without this, every reload would stack
		// another comment list beside the old one.
		if (this.activity.layoutHolder != null) {
			this.activity.commentsLayout.removeView(this.activity.layoutHolder.rootView);
		}
		this.activity.layoutHolder = new CommentsLayoutHolder(this.activity);
		this.activity.layoutHolder.setNoLimit(true);
		// A null comment list and an empty one both lead to the empty-state view.
		if (info.getComments() == null || info.getComments().size() <= 0) {
			this.activity.layoutHolder.noComments();
		} else {
			this.activity.layoutHolder.initComments(info.getComments());
		}
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the comments take the full width and
		// only the height they need.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
		this.activity.layoutHolder.rootView.setLayoutParams(params);
		this.activity.commentsLayout.addView(this.activity.layoutHolder.rootView);
		this.activity.layoutHolder.setOnCommentInfoListener(new CommentsInfoReplyListener(this));
		this.activity.loadingController.success();
	}

	@Override
	public void onResponseFail(String errmsg) {
		// Only this server-rejection path also toasts the server's message; the other two failures
		// show just the retry text.
		this.activity.loadingController.fail("数据加载失败,点击重试");
		this.activity.loadingController.setOnReloadListener(new CommentsInfoReloadListener(this));
		ToastUtil.showBottom(this.activity.getApplicationContext(), errmsg);
	}

	@Override
	public void onFailure(String errmsg) {
		this.activity.loadingController.fail("数据加载失败,点击重试");
		this.activity.loadingController.setOnReloadListener(new CommentsInfoFailReloadListener(this));
	}

	@Override
	public void OnRequestError(String errmsg) {
		this.activity.loadingController.fail("数据加载失败,点击重试");
		this.activity.loadingController.setOnReloadListener(new CommentsInfoErrorReloadListener(this));
	}
}
