/*
 * Watches the IM connection status. When this account is kicked offline because another client
 * logged in, it schedules the other-device-login dialog one second later by posting to the tab bar
 * view, so the dialog opens on the UI thread.
 */
package com.pelrerex.xyd.activity;

import io.rong.imlib.RongIMClient;

//连接监听器
class ConnectionStatusWatcher implements RongIMClient.ConnectionStatusListener {

    final MainActivity mainActivity;

    ConnectionStatusWatcher(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {// 被强制下线
            mainActivity.tabBar.postDelayed(new OtherDeviceLoginRunnable(this), 1000);
        }
    }
}
