/*
 * Runnable posted by the connection watcher. When it runs, it shows the application's
 * other-device-login dialog; the stored watcher reference is not read.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.base.XiaoYiDaApplication;

class OtherDeviceLoginRunnable implements Runnable{
    final ConnectionStatusWatcher statusListener;

    OtherDeviceLoginRunnable(ConnectionStatusWatcher connectionStatusWatcher){
        statusListener = connectionStatusWatcher;
    }
    @Override
    public void run() {
        XiaoYiDaApplication.getInstance().showOtherDeviceLoginDialog();
    }
}
