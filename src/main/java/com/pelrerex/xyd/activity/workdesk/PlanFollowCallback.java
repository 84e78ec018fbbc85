/*
 * Handles the reply to a follow request from PlanDetailActivity. Every outcome re-enables
 * statusView. Success also switches followButton to the followed icon and sets the plan's isFollow
 * to 1, the value PlanDetailCallback reads to pick the icon.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.PlanInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class PlanFollowCallback implements OnResponseListener {
    final PlanDetailActivity activity;
	private final TextView statusView;
	private final PlanInfo planInfo;

	PlanFollowCallback(PlanDetailActivity activity, TextView statusView, PlanInfo planInfo) {
		this.activity = activity;
		this.statusView = statusView;
		this.planInfo = planInfo;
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
		// Bounds must be set before setCompoundDrawables, or the icon has no size to draw in.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
		activity.followButton.setCompoundDrawables(drawable, null, null, null);
		statusView.setEnabled(true);
		planInfo.getPlan().setIsFollow(1);
	}

	@Override
	public void onResponseFail(String msg) {
		statusView.setEnabled(true);
		// Only a server rejection shows its message; the other failures re-enable the view
		// silently.
		ToastUtil.showCenter(activity, msg);
	}
}
