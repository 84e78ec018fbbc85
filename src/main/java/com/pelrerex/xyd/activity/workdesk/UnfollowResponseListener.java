/*
 * Handles the reply to unfollowing an essay. Success switches the follow icon to the unfollowed
 * drawable and sets the essay's isFollow to 0. Every outcome re-enables the follow button, and a
 * server rejection also shows its message.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.EssayInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class UnfollowResponseListener implements OnResponseListener {
	final EssayOnlyReadDetailActivity activity;
	/**
	 * This is the essay whose follow flag changes on success; it is the object given to the
	 * constructor, not read again from the activity.
	 */
	private final EssayInfo essayInfo;
	private final TextView followButton;

	UnfollowResponseListener(EssayOnlyReadDetailActivity essayOnlyReadDetailActivity, TextView text,
			EssayInfo essayInfo) {
		this.activity = essayOnlyReadDetailActivity;
		this.followButton = text;
		this.essayInfo = essayInfo;
	}

	@Override
	public void onFailure(String errmsg) {
		this.followButton.setEnabled(true);
	}

	@Override
	public void OnRequestError(String errmsg) {
		this.followButton.setEnabled(true);
	}

	@Override
	public void onResponseSucess(int code, Object body) {
		Drawable drawable = this.activity.getResources().getDrawable(R.drawable.message_unattend);
		// Bounds are set to the minimum size because setCompoundDrawables only draws within a
		// drawable's bounds.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		this.activity.followText.setCompoundDrawables(drawable, null, null, null);
		this.followButton.setEnabled(true);
		// Updating the passed-in EssayInfo keeps its follow flag in step with the icon, so later
		// reads of isFollow see 0.
		this.essayInfo.getEssay().setIsFollow(0);
	}

	@Override
	public void onResponseFail(String errmsg) {
		this.followButton.setEnabled(true);
		ToastUtil.showCenter(this.activity, errmsg);
	}
}
