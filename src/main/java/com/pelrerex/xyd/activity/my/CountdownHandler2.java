/*
 * Drives the phone-number screen's code button from countdown messages. When arg1 is 1, the button
 * shows the seconds left and cannot be clicked. When arg1 is 2, the timer task is stopped and the
 * button becomes a clickable blue "resend" button again.
 */
package com.pelrerex.xyd.activity.my;

import android.os.Handler;
import android.os.Message;

import com.pelrerex.xyd.R;

/**
 * 倒计时的处理者
 */
class CountdownHandler2 extends Handler {
    final AlterPhoneNumberActivity activity;

    CountdownHandler2(AlterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 1:
                activity.codeButton.setTextColor(activity.getResources().getColor(R.color.grey_828282));
                activity.codeButton.setBackgroundResource(R.drawable.shape_coner_white_bg);
                // msg.what carries the seconds left, so a what of 42 shows "42s".
                activity.codeButton.setText(msg.what + "s");
                activity.codeButton.setClickable(false);
                break;
            case 2:
                // The task is cancelled first so that no later tick can relabel the button after
                // it has been reset.
                activity.timerTask.cancel();
                activity.codeButton.setEnabled(true);
                activity.codeButton.setClickable(true);
                activity.codeButton.setText(R.string.resend_authcode);
                activity.codeButton.setTextColor(activity.getResources().getColor(R.color.blue_4297F3));
                activity.codeButton.setBackgroundResource(R.drawable.shape_coner_blue_frame);
                break;
        }
    }
}
