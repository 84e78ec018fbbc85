/*
 * Saves the notification-sound switch in LoginPrefs, then sets the JPush silence window. When on,
 * the window is 0:00 to 0:00. When off, it is 0:00 to 23:59, which silences all of the day except
 * its last minute.
 */
package com.pelrerex.xyd.activity.my;

import android.widget.CompoundButton;

import cn.jpush.android.api.JPushInterface;

import com.pelrerex.xyd.utils.LoginPrefs;

/**
 * 系统设置-消息提醒开关监听器，关闭时全天静默
 */
class SilenceSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final SystemSettingActivity activity;

    SilenceSwitchListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written first so it matches the switch even if the JPush call fails.
        LoginPrefs.setOpenNotificationVoice(activity.getApplicationContext(), isChecked);
        if (isChecked) {
            JPushInterface.setSilenceTime(activity, 0, 0, 0, 0);
        } else {
            JPushInterface.setSilenceTime(activity, 0, 0, 23, 59);
        }
    }
}
