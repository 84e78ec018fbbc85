/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/** One row of the conversation list: the conversation and the title it is shown under. */
public class UIConversation {
    private final Conversation conversation;
    private final String title;

    public UIConversation(Conversation conversation, String title) {
        this.conversation = conversation;
        this.title = title;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
