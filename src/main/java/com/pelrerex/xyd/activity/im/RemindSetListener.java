/*
 * Applies the choice from the reminder dialog locally: sets the activity's notification status to
 * NOTIFY or DO_NOT_DISTURB and changes the row label to match.
 */
package com.pelrerex.xyd.activity.im;

import com.pelrerex.xyd.ui.component.IMMsgRemindSetDialog;

import io.rong.imlib.model.Conversation;

class RemindSetListener implements IMMsgRemindSetDialog.OnStateChangeListener {
    final DiscuessGroupSetActivity activity;

    RemindSetListener(DiscuessGroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemindSet() {
        // Uses the same label text as NotifyStatusCallback, so the row reads the same whether the
        // status was set here or fetched.
        activity.notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        activity.msgSetView.setText("接收消息并提醒");
    }

    @Override
    public void onNotRemindSet() {
        activity.notificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        activity.msgSetView.setText("接收消息但不提醒");
    }
}
