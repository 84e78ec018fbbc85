/*
 * Continues the sign flow after a photo upload: the returned file id becomes the activity's
 * attachment id and the sign request is sent. Both failure callbacks dismiss the loading dialog,
 * and a transport failure also shows its message.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 签到 文件上传反馈
 * 
 */
class AttendanceUploadListener implements OnFileUploadListener {
	final AttendanceActivity1 activity;

	AttendanceUploadListener(AttendanceActivity1 attendanceActivity1) {
		this.activity = attendanceActivity1;
	}

	@Override
	public void onFailure(String error, String msg) {
		activity.loadingDialog.dismiss();
		ToastUtil.showBottom(activity, msg);
	}

	@Override
	public void parseError() {
		activity.loadingDialog.dismiss();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			FileUploadResultBean rb) {
		// Only one id is held here; each successful upload replaces the previous value instead of
		// appending to it.
		activity.attachmentIds = rb.getData().getId() + "";
		activity.submitSign();

	}

	@Override
	public void onProgress(long current, long total) {
	}
}
