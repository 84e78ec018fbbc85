/*
 * Handles the reply to a follow request on ApplyDetailActivity. Every outcome re-enables
 * statusView. Only success swaps the title icon to the followed drawable and marks applyInfo's
 * application as followed.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ApplyInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ApplyFollowCallback2 implements OnResponseListener {
    final ApplyDetailActivity activity;
	private final TextView statusView;
	private final ApplyInfo applyInfo;

	ApplyFollowCallback2(ApplyDetailActivity activity, TextView statusView, ApplyInfo applyInfo) {
		this.activity = activity;
		this.statusView = statusView;
		this.applyInfo = applyInfo;
	}

	@Override
	public void onFailure(String msg) {
		statusView.setEnabled(true);
	}

	@Override
	public void OnRequestError(String msg) {
		statusView.setEnabled(true);
	}

	@Override
	public void onResponseSucess(int statuCode, Object obj) {
		//关注后更换按钮图标

		Drawable drawable = activity.getResources().getDrawable(R.drawable.message_attend);
        // setCompoundDrawables needs bounds already set, so the drawable is sized to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.rightTitleText.setCompoundDrawables(drawable, null, null, null);

        statusView.setEnabled(true);
        // Records the follow on the in-memory applyInfo so it matches the state the server just
        // confirmed.
        applyInfo.getApplicationInfo().setFollow(true);

	}

	@Override
	public void onResponseFail(String msg) {
		statusView.setEnabled(true);
		// Only a server rejection shows msg; network failures and request errors re-enable the
		// view silently.
		ToastUtil.showCenter(activity, msg);
	}
}
