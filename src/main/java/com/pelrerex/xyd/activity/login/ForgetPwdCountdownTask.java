/*
 * Timer tick for a countdown. Each run decrements the activity's shared countdown and posts a
 * Message to resultHandler, so the view changes happen on the handler's thread.
 */
package com.pelrerex.xyd.activity.login;

import android.os.Message;

import java.util.TimerTask;

class ForgetPwdCountdownTask extends TimerTask {
    final ForgetPwdActivity activity;

    ForgetPwdCountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.countdown--;
        Message message = new Message();
        // At zero arg1 is 2. Otherwise arg1 is 1 and what holds the remaining count, for example
        // 60 becomes 59.
        if (activity.countdown == 0) {
            message.arg1 = 2;
        } else {
            message.arg1 = 1;
            message.what = activity.countdown;
        }
        activity.resultHandler.sendMessage(message);
    }

}
