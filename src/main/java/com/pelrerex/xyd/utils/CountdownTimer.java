/*
 * Abstract countdown whose subclasses receive onTick with the remaining milliseconds and the
 * percent elapsed, and onFinish at the end. CountdownHandler does the ticking and reads and
 * updates the package-visible fields under this object's lock. pause, resume and cancel only add
 * or remove queued messages and never reset millisRemaining, so start after cancel continues from
 * where it stopped.
 */
package com.pelrerex.xyd.utils;

import android.os.Handler;

public abstract class CountdownTimer {
    private static final int MSG_TICK = 1;
    private static final int MSG_PAUSE = 2;
    /**
     * Handler() binds to the Looper of the constructing thread, so the timer must be built on a
     * thread that has a Looper, and its callbacks run on that thread.
     */
    private Handler handler = new CountdownHandler(this);

    long millisInFuture;
    final long countDownInterval;
    long millisRemaining;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisRemaining = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    /**
     * Example: 60000 ms in total and percent 25 give (75*60000)/100 = 45000 ms remaining.
     */
    public final void setProgressPercent(int percent) {
        synchronized (this){
            millisRemaining = ((100 - percent) * millisInFuture) / 100;
        }
    }

    public final void cancel() {
        handler.removeMessages(MSG_TICK);
        handler.removeMessages(MSG_PAUSE);
    }
    
    public final void resume(){
        handler.removeMessages(MSG_PAUSE);
        handler.removeMessages(MSG_TICK);
        // The tick goes to the front of the queue with no delay, so one interval is subtracted at
        // once rather than after a wait.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_TICK));
    }

    public final void pause(){
        handler.removeMessages(MSG_TICK);
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_PAUSE));
    }

    public final synchronized CountdownTimer start() {
        // Zero or negative remaining time calls onFinish synchronously and never ticks. Otherwise
        // the first tick arrives one interval later.
        if (millisRemaining <= 0) {
            onFinish();
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), countDownInterval);
        }
        return this;
    }
}
