/*
 * Shows a bottom toast with the error code when the speech module fails to initialize. A
 * successful initialization does nothing.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 签到 语音初始化加载事项
 * 
 */
class AttendanceVoiceInitListener implements InitListener {
	final AttendanceActivity activity;

	AttendanceVoiceInitListener(AttendanceActivity attendanceActivity) {
		this.activity = attendanceActivity;
	}

	@Override
	public void onInit(int code) {
		if (code != ErrorCode.SUCCESS) {
			ToastUtil.showBottom(activity, "语音模块初始化失败，错误码：" + code);
		}

	}
}
