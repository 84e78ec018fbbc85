/*
 * Listens for incoming RongIM messages on behalf of the list fragment. A discussion message
 * triggers a reload of that discussion's details, and the first message of any type attaches the
 * adapter observer.
 */
package com.pelrerex.xyd.activity.im.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

class MessageReceiveListener implements RongIMClient.OnReceiveMessageListener {
    final XydConversationListFragment fragment;
    /**
     * Starts false in every new instance, and initConversationListListener creates a new instance
     * on each call.
     */
    private boolean adapterObserved;

    MessageReceiveListener(XydConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        // Only discussion messages refresh cached details; private and other types skip straight
        // to the observer check.
        if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            String targetId = message.getTargetId();
            fragment.loadDiscussion(targetId);
        }
        // The first received message observes the adapter so the empty layout follows list changes.
        if (!adapterObserved) {
            adapterObserved = true;
            fragment.observeAdapter();
        }
        return false;
    }
}
