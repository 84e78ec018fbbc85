/*
 * Handles the server reply to a request that cancels following a schedule. On success it swaps the
 * activity's right-button icon to the unfollowed drawable and clears the ScheduleInfo's follow
 * flag. Every outcome re-enables the given TextView.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ScheduleInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class FollowUnattendListener implements OnResponseListener {
	final ScheduleDetailActivity activity;
	private final TextView textView;
	private final ScheduleInfo scheduleInfo;

	FollowUnattendListener(ScheduleDetailActivity scheduleDetailActivity, TextView textView, ScheduleInfo scheduleInfo) {
		this.activity = scheduleDetailActivity;
		this.textView = textView;
		this.scheduleInfo = scheduleInfo;
	}

	@Override
	public void onFailure(String arg0) {
		textView.setEnabled(true);
	}

	@Override
	public void OnRequestError(String arg0) {
		textView.setEnabled(true);
	}

	@Override
	public void onResponseSucess(int arg0, Object arg1) {
		Drawable follow_unattend = activity.getResources().getDrawable(R.drawable.message_unattend);
		// Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
		// the bounds as given, and a freshly loaded drawable has none.
		follow_unattend.setBounds(0, 0, follow_unattend.getMinimumWidth(), follow_unattend.getMinimumHeight());
		activity.rightButton.setCompoundDrawables(follow_unattend, null, null, null);
		// 取消关注状态
		textView.setEnabled(true);
		// The flag is cleared only after the server confirmed the request; failures keep it set.
		scheduleInfo.setFollow(false);
	}

	@Override
	public void onResponseFail(String arg0) {
		textView.setEnabled(true);
		// Only a server rejection toasts its message; the other failure callbacks stay silent.
		ToastUtil.showCenter(activity, arg0);
	}
}
