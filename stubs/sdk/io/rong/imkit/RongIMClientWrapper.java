/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import java.util.ArrayList;
import java.util.List;

/** The kit's handle on the IM client, handed out by RongIM.getRongIMClient() while connected. */
public class RongIMClientWrapper {

    private RongIMClient client() {
        return RongIMClient.getInstance();
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().setConnectionStatusListener(listener);
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        client().setOnReceiveMessageListener(listener);
    }

    public List<Conversation> getConversationList() {
        return client().getConversationList();
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        client().getConversationList(callback);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        return client().removeConversation(type, targetId);
    }

    public boolean clearConversations(Conversation.ConversationType... types) {
        return client().clearConversations(types);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        client().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        client().setConversationNotificationStatus(type, targetId, status, callback);
    }

    public void createDiscussion(String name, ArrayList<String> userIds,
            RongIMClient.CreateDiscussionCallback<?> callback) {
        client().createDiscussion(name, userIds, callback);
    }

    public void getDiscussion(String discussionId, RongIMClient.ResultCallback<Discussion> callback) {
        client().getDiscussion(discussionId, callback);
    }

    public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
        client().setDiscussionName(discussionId, name, callback);
    }

    public void addMemberToDiscussion(String discussionId, ArrayList<String> userIds,
            RongIMClient.OperationCallback callback) {
        client().addMemberToDiscussion(discussionId, userIds, callback);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId,
            RongIMClient.OperationCallback callback) {
        client().removeMemberFromDiscussion(discussionId, userId, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        client().quitDiscussion(discussionId, callback);
    }
}
