/*
 * Handles the server reply to a request that marks a schedule as followed. On success it swaps the
 * activity's right-button icon to the followed drawable and records the new state in the
 * ScheduleInfo. Every outcome re-enables the given TextView.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ScheduleInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class FollowAttendListener implements OnResponseListener {
	final ScheduleDetailActivity activity;
	private final TextView textView;
	private final ScheduleInfo scheduleInfo;

	FollowAttendListener(ScheduleDetailActivity scheduleDetailActivity, TextView textView, ScheduleInfo scheduleInfo) {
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
		Drawable follow_attend = activity.getResources().getDrawable(R.drawable.message_attend);
		// A Drawable loaded from resources has no bounds, and setCompoundDrawables uses the bounds
		// as given, so they are set to the drawable's minimum size first or the icon would not
		// show.
		follow_attend.setBounds(0, 0, follow_attend.getMinimumWidth(), follow_attend.getMinimumHeight());
		activity.rightButton.setCompoundDrawables(follow_attend, null, null, null);
		// 被关注状态
		textView.setEnabled(true);
		// The bean's follow flag changes only after the server confirmed the request; failures
		// leave it as it was.
		scheduleInfo.setFollow(true);
	}

	@Override
	public void onResponseFail(String arg0) {
		textView.setEnabled(true);
		// Only a server rejection shows its message; transport failures just re-enable the view.
		ToastUtil.showCenter(activity, arg0);
	}
}
