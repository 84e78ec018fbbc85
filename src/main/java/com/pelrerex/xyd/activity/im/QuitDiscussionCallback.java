/*
 * After leaving a discussion succeeds, shows a removal toast, deletes the local conversation,
 * posts an event on the conversion.close tag and closes the settings screen. On error it only
 * shows the error's message.
 */
package com.pelrerex.xyd.activity.im;

import com.pelrerex.xyd.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.simple.eventbus.EventBus;

class QuitDiscussionCallback extends RongIMClient.OperationCallback {
    final DiscuessGroupSetActivity activity;

    QuitDiscussionCallback(DiscuessGroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ToastUtil.showBottom(activity.getApplicationContext(), "移除成功");
        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.DISCUSSION,
                activity.groupId);
        // The payload is the integer 1; subscribers match on the tag string, so it must be spelled
        // identically where it is received.
        EventBus.getDefault().post(Integer.valueOf(1), "com.pelrerex.xyd.conversion.close");
        activity.setOutAnim(false);
        activity.finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.showBottom(activity.getApplicationContext(), errorCode.getMessage());
    }
}
