/*
 * Handles the server's reply to saving a follow-up record. Any failure dismisses the progress
 * dialog, and a server-reported failure also toasts the message. On success it posts EventBus
 * refresh events to the tags shown, chosen by the activity's trackWay, scheduleId and deleteReason
 * and by the string the server returns, then closes the activity.
 */
package com.pelrerex.xyd.activity.crm;

import android.text.TextUtils;

import com.pelrerex.xyd.bean.result.FollowStepRecordResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class SaveFollowUpRecordListener implements OnResponseListener {
	final FollowUpRecordActivity activity;
	SaveFollowUpRecordListener(FollowUpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String errorMessage) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String errorMessage) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponseSucess(int responseCode, Object result) {
		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, "保存成功");
		EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.schedule.refresh");
		EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.schedule.detail.refresh");
		// The follow-step refresh is posted only when a track way was set.
		if (activity.trackWay != null) {
			EventBus.getDefault().post(1,
					"com.pelrerex.xyd.crm.customer.followstep.refresh");
		}

		FollowStepRecordResult followStepRecord = (FollowStepRecordResult) result;
		// An empty returned string with a non-zero scheduleId posts an empty add-order event. A
		// non-empty string is posted as the event payload. Empty data with scheduleId 0 posts no
		// add-order event.
		if ((TextUtils.isEmpty(followStepRecord.getData()))
				&& (activity.scheduleId != 0)) {
			EventBus.getDefault().post("",
					"com.pelrerex.xyd.crm.customer.addorder");
		} else if (!TextUtils.isEmpty(followStepRecord.getData())) {
			EventBus.getDefault().post(followStepRecord.getData(),
					"com.pelrerex.xyd.crm.customer.addorder");
		}

		// A non-empty delete reason also posts the customer check-up event.
		if (!TextUtils.isEmpty(activity.deleteReason)) {
			EventBus.getDefault().post(1, "com.pelrerex.xyd.customer.checkup");
		}
		// The customer list refresh is posted on every success, just before the activity closes.
		EventBus.getDefault().post(1, "com.tyj.xyd.crm.cutomer.listrefresh");
		activity.setOutAnim(true);
		activity.finish();
	}

	@Override
	public void onResponseFail(String errorMessage) {
		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, errorMessage);
	}

}
