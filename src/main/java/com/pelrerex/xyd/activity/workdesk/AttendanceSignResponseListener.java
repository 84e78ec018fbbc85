/*
 * Handles the server reply to a sign-in or a sign-out. The new record's compact timestamp is
 * parsed, shown as hour and minute, kept on the activity and saved to the stored user config next
 * to the other stored time. A signType of 1 means sign-in, and any other value is treated as
 * sign-out. Failures only dismiss the loading dialog, and a business failure also shows a toast.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelrerex.xyd.bean.result.AddEssayItemResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 签到 签到结果反馈
 * 
 */
class AttendanceSignResponseListener implements OnResponseListener {

	final AttendanceActivity1 activity;

	AttendanceSignResponseListener(AttendanceActivity1 attendanceActivity1) {
		this.activity = attendanceActivity1;
	}

	@Override
	public void onResponseSucess(int httpCode, Object obj) {
		activity.loadingDialog.dismiss();

		AddEssayItemResult resultBean = (AddEssayItemResult) obj;
		String createTime = resultBean.getData().getEssay().getCreateTime();
		// createTime must be in yyyyMMddHHmmss form. If it does not parse, the ParseException is
		// printed and nothing is stored, but the success toast below still shows.
		SimpleDateFormat sdfight = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdfnine = new SimpleDateFormat("HH:mm");
		try {
			Date currentDate = sdfight.parse(createTime);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(currentDate);
			// These patterns print the literal digits 000000 and 235959 after the date, which
			// gives numeric bounds for the record's day: any time on day D gives a range from
			// D000000 to D235959.
			SimpleDateFormat startDayFormat = new SimpleDateFormat(
					"yyyyMMdd000000");
			SimpleDateFormat endDayFormat = new SimpleDateFormat(
					"yyyyMMdd235959");
			if (activity.signType == 1) {
				// A sign-in is recorded only when no sign-in time is stored or the stored one
				// falls outside the new record's day. A second sign-in on the same day therefore
				// keeps the first time.
				if (activity.signInTime == null
						|| (Long.valueOf(activity.signInTime) < (Long
								.valueOf(startDayFormat.format(calendar
										.getTime())))
								|| Long.valueOf(activity.signInTime) > (Long
										.valueOf(endDayFormat.format(calendar
												.getTime()))))) {
					activity.signInTime = createTime;
					activity.signInTimeText
							.setText(sdfnine.format(currentDate));
					activity.signInLayout.setVisibility(LinearLayout.VISIBLE);

					activity.dbHelper.saveUserConfig(
							activity.mobile,
							createTime,
							activity.signOutTime,
							activity.dbHelper.getHomeDefaultDisplay(activity.mobile));
				}
			} else {
				activity.signOutTime = createTime;
				activity.signOutTimeText.setText(sdfnine.format(currentDate));
				activity.signOutLayout.setVisibility(LinearLayout.VISIBLE);
				activity.dbHelper.saveUserConfig(
						activity.mobile,
						activity.signInTime,
						createTime,
						activity.dbHelper.getHomeDefaultDisplay(activity.mobile));

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (activity.signType == 1) {
			Toast.makeText(activity, "签到成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "签退成功！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResponseFail(String errorInfo) {
		activity.loadingDialog.dismiss();
		ToastUtil.showBottom(activity, errorInfo);
	}

	@Override
	public void onFailure(String string) {
		activity.loadingDialog.dismiss();

	}

	@Override
	public void OnRequestError(String errorInfo) {
		activity.loadingDialog.dismiss();

	}

}
