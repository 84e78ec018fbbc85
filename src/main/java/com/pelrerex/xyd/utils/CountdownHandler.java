/*
 * Runs a CountdownTimer's ticks. Each tick message subtracts one interval and then does one of
 * three things: finishes, schedules one shortened final delay, or reports progress and schedules
 * the next tick. It locks on the timer, the same monitor that setProgressPercent and start use.
 */
package com.pelrerex.xyd.utils;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final CountdownTimer timer;

    CountdownHandler(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (this.timer) {
            switch (msg.what) {
                case 1: // tick
                    timer.millisRemaining -= timer.countDownInterval;
                    // Example: with 10500 ms in total and a 1000 ms interval, ten ticks leave 500
                    // ms. That tick schedules one more after 500 ms, which drops the value to -500
                    // and calls onFinish.
                    if (timer.millisRemaining <= 0) {
                        timer.onFinish();
                    } else if (timer.millisRemaining < timer.countDownInterval) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(1), timer.millisRemaining);
                    } else {
                        // Percent is the share of time already elapsed: with 10000 ms in total and
                        // 9000 remaining, 100*1000/10000 = 10.
                        timer.onTick(timer.millisRemaining, new Long(((100 * (timer.millisInFuture - timer.millisRemaining)) / timer.millisInFuture)).intValue());
                        sendMessageDelayed(obtainMessage(1), timer.countDownInterval);
                    }
                    break;

                case 2: // pause
                default:
                    break;
            }
        }
    }
}
