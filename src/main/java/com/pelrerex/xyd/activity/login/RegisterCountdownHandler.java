/*
 * Updates the registration screen's verification-code button from countdown messages. When arg1 is
 * 1 it shows the remaining count from what and blocks clicks. When arg1 is 2 it cancels the
 * countdown task and restores the button for resending.
 */
package com.pelrerex.xyd.activity.login;

import android.os.Handler;
import android.os.Message;

import com.pelrerex.xyd.R;

class RegisterCountdownHandler extends Handler {
    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
        case 1:
            activity.codeButton.setTextColor(activity.getResources().getColor(
                    R.color.grey_828282));
            activity.codeButton.setBackgroundResource(R.drawable.shape_coner_white_bg);
            // For example, what 59 shows "59s" in grey on a white background.
            activity.codeButton.setText(msg.what + "s");
            activity.codeButton.setClickable(false);
            break;
        case 2:
            // Cancelling stops the timer task, so no more ticks arrive after the end message.
            // Other arg1 values fall through the switch unhandled.
            activity.countdownTask.cancel();
            activity.codeButton.setEnabled(true);
            activity.codeButton.setClickable(true);
            activity.codeButton.setText(R.string.resend_authcode);
            activity.codeButton.setTextColor(activity.getResources().getColor(
                    R.color.blue_4297F3));
            activity.codeButton
                    .setBackgroundResource(R.drawable.shape_coner_blue_frame);
            break;

        }
    }

}
