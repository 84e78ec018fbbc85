/*
 * Receives the result of a conversation-list request, casts the untyped result to a list of
 * conversations and hands it to onConversationsLoaded; errors are ignored.
 */
package com.pelrerex.xyd.activity.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

class ConversationListCallback extends RongIMClient.ResultCallback {
    final ConversationActivity activity;

    ConversationListCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    public void onConversationsLoaded(List<Conversation> conversations) {

    }

    @Override
    public void onSuccess(Object conversations) {
        // The raw ResultCallback delivers Object, so this cast assumes the request produced a
        // conversation list.
        onConversationsLoaded((List<Conversation>) conversations);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
