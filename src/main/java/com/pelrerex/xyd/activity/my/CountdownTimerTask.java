/*
 * Timer tick for the password screen's countdown: it lowers the shared countdown and posts the
 * result to the activity's uiHandler, which makes the view changes.
 */
package com.pelrerex.xyd.activity.my;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
class CountdownTimerTask extends TimerTask {
    final AlterPasswordActivity activity;

    CountdownTimerTask(AlterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        Message message = new Message();
        // At 0 it sends arg1 2 with no what; otherwise it sends arg1 1 with the new count, so 5
        // becomes 4 and sends what 4.
        if (activity.countdown == 0) {
            message.arg1 = 2;
        } else {
            message.arg1 = 1;
            message.what = activity.countdown;
        }
        activity.uiHandler.sendMessage(message);
    }
}
