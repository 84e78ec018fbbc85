/*
 * Stores the fetched notification status on the group settings screen and labels the
 * message-setting row to match; a fetch error leaves both as they were.
 */
package com.pelrerex.xyd.activity.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class NotifyStatusCallback extends RongIMClient.ResultCallback {
    final DiscuessGroupSetActivity activity;

    NotifyStatusCallback(DiscuessGroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object status) {
        updateNotifyStatus((Conversation.ConversationNotificationStatus) status);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    public void updateNotifyStatus(Conversation.ConversationNotificationStatus notificationStatus) {
        activity.notificationStatus = notificationStatus;
        // Only DO_NOT_DISTURB shows "receive messages without alert"; every other status, NOTIFY
        // included, shows "receive messages with alert".
        if (notificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            activity.msgSetView.setText("接收消息但不提醒");
        } else {
            activity.msgSetView.setText("接收消息并提醒");
        }
    }
}
