/*
 * Handles the reply to a schedule save. Every outcome dismisses the activity's progress dialog; a
 * success also toasts, calls scheduleAlarm, posts a refresh event and closes the screen, while a
 * server rejection shows its message and leaves the screen open.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class SaveScheduleListener2 implements OnResponseListener {
	final ScheduleDetailActivity activity;

	SaveScheduleListener2(ScheduleDetailActivity scheduleDetailActivity) {
		this.activity = scheduleDetailActivity;
	}

	@Override
	public void onFailure(String strMsg) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String strMsg) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponseSucess(int code, Object obj) {
		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, "保存成功");
		// The alarm is scheduled only after the server accepted the save.
		activity.scheduleAlarm();
		// In this EventBus library the second argument is the tag, so only subscribers registered
		// for this tag string receive the value 1.
		EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.schedule.refresh");
		activity.setOutAnim(true);
		activity.finish();
	}

	@Override
	public void onResponseFail(String strMsg) {
		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, strMsg);
	}
}
