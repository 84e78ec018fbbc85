/*
 * Runnable that asks the application singleton to finish all its activities. It keeps the main
 * activity reference but does not read it in run.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.base.XiaoYiDaApplication;

class FinishAllRunnable implements Runnable {
    final MainActivity mainActivity;

    FinishAllRunnable(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void run() {
        XiaoYiDaApplication.getInstance().finishAll();
    }
}
