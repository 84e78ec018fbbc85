/*
 * Saves the push switch in LoginPrefs, then resumes JPush delivery when it is turned on or stops
 * it when it is turned off.
 */
package com.pelrerex.xyd.activity.my;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.pelrerex.xyd.utils.LoginPrefs;

/**
 * 系统设置-消息推送开关监听器
 */
class SystemSettingPushListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SystemSettingActivity activity;

    SystemSettingPushListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written before the JPush call, so the stored value follows the switch
        // each time it changes.
        LoginPrefs.setOpenNotification(activity.getApplicationContext(), isChecked);
        if (isChecked) {
            JPushInterface.resumePush(activity);
        } else {
            JPushInterface.stopPush(activity);
        }
    }
}
