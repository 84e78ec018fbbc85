/*
 * Handles conversation-list gestures from the RongIM kit for the list fragment. Only a long press
 * does any work here: it attaches the adapter observer. Every handler returns false, so none
 * reports the event as consumed.
 */
package com.pelrerex.xyd.activity.im.fragment;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

class ConversationBehaviorListener implements RongIM.ConversationListBehaviorListener {
    ConversationBehaviorListener(XydConversationListFragment fragment) {
        this.fragment = fragment;
    }

    final XydConversationListFragment fragment;

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType
            conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String
            s) {

        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        // Each long press calls observeAdapter again, and each call registers a further observer
        // on whatever adapter the list view holds at that moment.
        fragment.observeAdapter();
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {

        return false;
    }
}
