/*
 * Sign-out reminder dialog. It preselects the radio button that matches the activity's current
 * sign-out minutes, then attaches OutReminderChoiceListener.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.component.CustomDialog;

/**
 * 签退提醒Dialog
 */
class OutReminderDialog extends CustomDialog {
    final AttendanceReminderActivity activity;

    OutReminderDialog(AttendanceReminderActivity activity, Context context, int layout, int gravity, int mode) {
        super(context, layout, gravity, mode);
        this.activity = activity;
    }

    @Override
    public void initViewActions(View contentView) {
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup_chooseTimeReminder);
        int itemToCheck = 0;
        switch (activity.signOutRemindMinutes) {
            case 5:
                itemToCheck = R.id.radiobtn_5;
                break;
            case 10:
                itemToCheck = R.id.radiobtn_10;
                break;
            case 15:
                itemToCheck = R.id.radiobtn_15;
                break;
            case 30:
                itemToCheck = R.id.radiobtn_30;
                break;
        }
        // Minutes other than 5, 10, 15 or 30 leave itemToCheck at 0, so nothing is preselected.
        if (itemToCheck > 0) {
            radioGroup.check(itemToCheck);
        }
        // The listener is attached after check(), so the preselection does not fire it; otherwise
        // opening the dialog would store the value and dismiss at once.
        radioGroup.setOnCheckedChangeListener(new OutReminderChoiceListener(this));

    }
}
