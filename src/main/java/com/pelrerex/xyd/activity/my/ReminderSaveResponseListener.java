/*
 * Handles the save request for attendance reminders. Every callback closes the progress dialog.
 * Success shows "保存成功" and onResponseFail shows errMsg, while onFailure and OnRequestError show
 * nothing.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 设置考勤提醒请求响应处理器
 */
class ReminderSaveResponseListener implements OnResponseListener {
    final AttendanceReminderActivity activity;

    ReminderSaveResponseListener(AttendanceReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errMsg) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String errMsg) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int requestCode, Object entity) {
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, "保存成功");
    }

    @Override
    public void onResponseFail(String errMsg) {
        // The dialog is closed before the toast so that the error message is not left behind the
        // spinner.
        activity.progressDialog.dismiss();
        ToastUtil.show(activity, errMsg);
    }
}
