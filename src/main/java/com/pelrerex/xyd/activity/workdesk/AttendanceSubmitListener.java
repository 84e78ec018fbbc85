/*
 * Closes the attendance screen as soon as the essay pager reports a successful submit; the
 * submitted item is not used.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.entity.EssayPager;

/**
 * 签到 签到动作反馈
 * 
 */
class AttendanceSubmitListener implements
		EssayPager.SubmitSucessListener {
	final AttendanceActivity activity;

	AttendanceSubmitListener(AttendanceActivity attendanceActivity) {
		this.activity = attendanceActivity;
	}

	@Override
	public void onSucess(EssayItemInfo itemInfo) {
		activity.finish();
	}
}
