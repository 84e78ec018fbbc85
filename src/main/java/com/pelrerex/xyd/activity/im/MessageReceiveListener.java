/*
 * Reloads the chat's discussion on every incoming message and returns false, so the message is
 * never reported as consumed.
 */
package com.pelrerex.xyd.activity.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class MessageReceiveListener implements RongIMClient.OnReceiveMessageListener {
    final ConversationActivity activity;

    MessageReceiveListener(ConversationActivity context) {
        this.activity = context;
    }

    @Override
    public boolean onReceived(Message message, int left) {
        activity.loadDiscussion();
        return false;
    }
}
