/*
 * Applies a sign-out reminder choice: it maps the checked radio button to 5, 10, 15 or 30 minutes
 * on the activity, redraws the sign-out text, stores the minutes on the application object and
 * closes the activity's dialog.
 */
package com.pelrerex.xyd.activity.my;

import android.widget.RadioGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;

/**
 * 签退提醒选择监听器
 */
class OutReminderChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final OutReminderDialog dialog;

    OutReminderChoiceListener(OutReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int choice) {
        // An unknown button id keeps the previous minutes, which are still redrawn, stored and
        // followed by dismissal.
        switch (choice) {
            case R.id.radiobtn_5:
                dialog.activity.signOutRemindMinutes = 5;
                break;
            case R.id.radiobtn_10:
                dialog.activity.signOutRemindMinutes = 10;
                break;
            case R.id.radiobtn_15:
                dialog.activity.signOutRemindMinutes = 15;
                break;
            case R.id.radiobtn_30:
                dialog.activity.signOutRemindMinutes = 30;
                break;
        }
        // "延后" is the sign-out prefix; the text is redrawn before the value is stored.
        dialog.activity.setRemindText("延后", dialog.activity.signOutText, dialog.activity.signOutRemindMinutes);
        XiaoYiDaApplication.getInstance().setSignOut(dialog.activity.signOutRemindMinutes);
        dialog.activity.dialog.dismiss();
    }
}
