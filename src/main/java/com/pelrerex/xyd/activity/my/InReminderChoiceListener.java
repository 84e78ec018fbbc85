/*
 * Applies a sign-in reminder choice from the radio group. It maps the checked button to 5, 10, 15
 * or 30 minutes on the activity, saves that through LoginPrefs, refreshes the sign-in text and
 * closes the activity's dialog.
 */
package com.pelrerex.xyd.activity.my;

import android.widget.RadioGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.utils.LoginPrefs;

/**
 * 签到提醒选择监听器
 */
class InReminderChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final InReminderDialog dialog;

    InReminderChoiceListener(InReminderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int choice) {
        // An unknown choice keeps the previous minutes. Any choice is still passed to setSignIn,
        // refreshes the text and closes the dialog.
        switch (choice) {
            case R.id.radiobtn_5:
                dialog.activity.signInRemindMinutes = 5;
                break;
            case R.id.radiobtn_10:
                dialog.activity.signInRemindMinutes = 10;
                break;
            case R.id.radiobtn_15:
                dialog.activity.signInRemindMinutes = 15;
                break;
            case R.id.radiobtn_30:
                dialog.activity.signInRemindMinutes = 30;
                break;
        }
        LoginPrefs.setSignIn(dialog.activity, dialog.activity.signInRemindMinutes);
        // "提前" is the prefix used for sign-in; the sign-out listener passes "延后" instead.
        dialog.activity.setRemindText("提前", dialog.activity.signInText, dialog.activity.signInRemindMinutes);
        // This closes activity.dialog, the activity's own field, not the dialog object held here.
        dialog.activity.dialog.dismiss();
    }
}
