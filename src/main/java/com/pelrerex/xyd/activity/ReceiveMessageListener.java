/*
 * Listener for incoming IM messages. onReceived returns false for every message and does nothing
 * else with it.
 */
package com.pelrerex.xyd.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

//消息接受监听
class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    final MainActivity mainActivity;
    ReceiveMessageListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public boolean onReceived(Message arg0, int arg1) {
        return false;
    }
}
