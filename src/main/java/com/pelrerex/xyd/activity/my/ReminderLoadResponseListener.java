/*
 * Fills the attendance reminder screen from loaded settings: work days, sign-in and sign-out
 * minutes, both reminder texts, and the ring, vibrate, sign-in and sign-out toggles. onFailure and
 * OnRequestError do nothing, and onResponseFail only shows errMsg.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.bean.AttendanceMsg;
import com.pelrerex.xyd.bean.result.GetAttendMsgResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 加载考勤提醒处理器
 */
class ReminderLoadResponseListener implements OnResponseListener {
    final AttendanceReminderActivity activity;

    ReminderLoadResponseListener(AttendanceReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errMsg) {
    }

    @Override
    public void OnRequestError(String errMsg) {
    }

    @Override
    public void onResponseSucess(int requestCode, Object entity) {
        GetAttendMsgResultBean attendMsg = (GetAttendMsgResultBean) entity;
        AttendanceMsg attendanceMsg = attendMsg.getData();
        activity.selectedWorkDays = attendanceMsg.getWorkDays();
        // The minutes come as strings: "15" becomes 15, while a null or non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        activity.signInRemindMinutes = Integer.valueOf(attendanceMsg.getInRemindTime());
        activity.signOutRemindMinutes = Integer.valueOf(attendanceMsg.getOutRemindTime());
        // The texts are drawn only after both minute values are set, with "提前" for sign-in and
        // "延后" for sign-out.
        activity.setRemindText("提前", activity.signInText, activity.signInRemindMinutes);
        activity.setRemindText("延后", activity.signOutText, activity.signOutRemindMinutes);
        // For each flag, "1" turns the toggle on and any other value, such as "0", turns it off; a
        // null flag leaves the toggle as it was.
        if (attendanceMsg.getIsRing() != null) {
            if (attendanceMsg.getIsRing().equals("1")) {
                activity.ringingToggle.setChecked(true);
            } else {
                activity.ringingToggle.setChecked(false);
            }
        }
        if (attendanceMsg.getIsVibration() != null) {
            if (attendanceMsg.getIsVibration().equals("1")) {
                activity.vibrateToggle.setChecked(true);
            } else {
                activity.vibrateToggle.setChecked(false);
            }
        }
        if (attendanceMsg.getIsInRemind() != null) {
            if (attendanceMsg.getIsInRemind().equals("1")) {
                activity.signInToggle.setChecked(true);
            } else {
                activity.signInToggle.setChecked(false);
            }
        }
        if (attendanceMsg.getIsOutRemind() != null) {
            if (attendanceMsg.getIsOutRemind().equals("1")) {
                activity.signOutToggle.setChecked(true);
            } else {
                activity.signOutToggle.setChecked(false);
            }
        }
    }

    @Override
    public void onResponseFail(String errMsg) {
        ToastUtil.show(activity, errMsg);
    }
}
