/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 *
 * A small in-process IM: one store per process for the connected user's conversations, messages,
 * unread counts and notification settings, plus the discussion groups. Callbacks and listeners run
 * on the main looper, after the call returns, as they would after a network round trip.
 *
 * Hooks for a host or test: receiveMessage(...) delivers an incoming message, kickOffline() ends
 * the session as if the same user had logged in on another device.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public abstract static class ConnectCallback {
        /** Called with the connected user's id. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** Gets the new discussion's id (a String); raw subclasses receive it as an Object. */
    public abstract static class CreateDiscussionCallback<T> extends ResultCallback<T> {
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public enum ErrorCode {
        NOT_CONNECTED(-1, "消息服务未连接"),
        PARAMETER_ERROR(-2, "参数错误"),
        NOT_IN_DISCUSSION(21406, "不在该讨论组中");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still waiting to be delivered after this one. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    private static RongIMClient instance;

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String currentUserId;
    private String lastUserId;
    private OnReceiveMessageListener receiveMessageListener;
    private ConnectionStatusListener connectionStatusListener;
    private final List<Runnable> changeWatchers = new ArrayList<Runnable>();
    private final Map<String, Discussion> discussions = new HashMap<String, Discussion>();
    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();
    private final Map<String, List<Message>> messages = new HashMap<String, List<Message>>();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus =
            new HashMap<String, Conversation.ConversationNotificationStatus>();
    private int discussionSeq;
    private long lastTime;

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /** Tells the kit's watchers (lists, unread badge) that the store changed. */
    private void changed() {
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable watcher : new ArrayList<Runnable>(changeWatchers)) {
                    watcher.run();
                }
            }
        });
    }

    /** For the kit: runs the watcher on the main looper after every change of the store. */
    public void addChangeWatcher(Runnable watcher) {
        changeWatchers.add(watcher);
    }

    public void removeChangeWatcher(Runnable watcher) {
        changeWatchers.remove(watcher);
    }

    // ---------------------------------------------------------------- connection

    /**
     * A token names its user: the text before the first ':' is the user id (a token without ':'
     * is the id itself). An empty token, or one with no user id, is refused through
     * onTokenIncorrect. The local conversations belong to the user, so they are dropped when
     * another user connects.
     */
    public void connect(String token, final ConnectCallback callback) {
        final String userId = token == null ? "" : (token.indexOf(':') >= 0 ? token.substring(0, token.indexOf(':')) : token).trim();
        if (userId.length() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        if (lastUserId != null && !lastUserId.equals(userId)) {
            conversations.clear();
            messages.clear();
            notificationStatus.clear();
        }
        currentUserId = userId;
        lastUserId = userId;
        changed();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
    }

    public boolean isConnected() {
        return currentUserId != null;
    }

    public void disconnect() {
        currentUserId = null;
        changed();
    }

    public void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    /** Host hook: the same user logged in elsewhere; this session ends and the listener is told. */
    public void kickOffline() {
        disconnect();
        post(new Runnable() {
            @Override
            public void run() {
                if (connectionStatusListener != null) {
                    connectionStatusListener.onChanged(
                            ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                }
            }
        });
    }

    // ---------------------------------------------------------------- callbacks

    @SuppressWarnings("unchecked")
    private <T> void succeed(final ResultCallback<T> callback, final Object result) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess((T) result);
            }
        });
    }

    private void fail(final ResultCallback<?> callback, final ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    private void succeed(final OperationCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private void fail(final OperationCallback callback, final ErrorCode code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    // ---------------------------------------------------------------- conversations and messages

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation c = conversations.get(key);
        if (c == null) {
            c = new Conversation(type, targetId);
            conversations.put(key, c);
        }
        return c;
    }

    /** The stored conversations of the given types (all when none are given), latest first. */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        List<Conversation> list = new ArrayList<Conversation>();
        for (Conversation c : conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(c.getConversationType())) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        succeed(callback, getConversationList());
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        messages.remove(key);
        boolean removed = conversations.remove(key) != null;
        changed();
        return removed;
    }

    public boolean clearConversations(Conversation.ConversationType... types) {
        for (Conversation c : getConversationList(types)) {
            removeConversation(c.getConversationType(), c.getTargetId());
        }
        return true;
    }

    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<Message>(list);
    }

    /** Why a message may not go into this conversation now, or null when it may. */
    private ErrorCode refusal(Conversation.ConversationType type, String targetId) {
        if (!isConnected()) {
            return ErrorCode.NOT_CONNECTED;
        }
        if (targetId == null || targetId.length() == 0) {
            return ErrorCode.PARAMETER_ERROR;
        }
        if (type == Conversation.ConversationType.DISCUSSION && member(targetId) == null) {
            return ErrorCode.NOT_IN_DISCUSSION;
        }
        return null;
    }

    private Message store(Conversation.ConversationType type, String targetId, String senderId,
            MessageContent content, boolean incoming) {
        Message message = new Message(type, targetId, senderId, content, now());
        String key = key(type, targetId);
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            messages.put(key, list);
        }
        list.add(message);
        Conversation c = conversation(type, targetId);
        c.setLatestMessage(message);
        c.setSentTime(message.getSentTime());
        if (incoming) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        changed();
        return message;
    }

    /** Sends from the connected user; returns the stored message, or null when refused. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (content == null || refusal(type, targetId) != null) {
            return null;
        }
        return store(type, targetId, currentUserId, content, false);
    }

    /**
     * Host hook: a message from senderUserId arrives in the conversation. It is stored, counted
     * unread and handed to the receive listener. Returns null when the connected user cannot
     * receive it (not connected, or not a member of the discussion).
     */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, String senderUserId,
            MessageContent content) {
        if (content == null || refusal(type, targetId) != null) {
            return null;
        }
        final Message message = store(type, targetId, senderUserId, content, true);
        post(new Runnable() {
            @Override
            public void run() {
                if (receiveMessageListener != null) {
                    receiveMessageListener.onReceived(message, 0);
                }
            }
        });
        return message;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /** Unread messages over the conversations of the given types (all when none are given). */
    public int getUnreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation c : getConversationList(types)) {
            count += c.getUnreadMessageCount();
        }
        return count;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation c = conversations.get(key(type, targetId));
        if (c != null && c.getUnreadMessageCount() > 0) {
            c.setUnreadMessageCount(0);
            changed();
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        Conversation.ConversationNotificationStatus status = notificationStatus.get(key(type, targetId));
        succeed(callback, status == null ? Conversation.ConversationNotificationStatus.NOTIFY : status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status,
            ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        notificationStatus.put(key(type, targetId), status);
        succeed(callback, status);
    }

    // ---------------------------------------------------------------- discussions

    /** The stored discussion when the connected user is one of its members, else null. */
    private Discussion member(String discussionId) {
        Discussion d = discussions.get(discussionId);
        return d != null && currentUserId != null && d.getMemberIdList().contains(currentUserId) ? d : null;
    }

    private static Discussion copy(Discussion d) {
        return new Discussion(d.getId(), d.getName(), d.getCreatorId(), d.getMemberIdList());
    }

    /** The creator is always a member; the discussion shows up as a conversation at once. */
    public void createDiscussion(String name, List<String> userIds, ResultCallback<?> callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        if (name == null || name.length() == 0 || userIds == null || userIds.isEmpty()) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        LinkedHashSet<String> members = new LinkedHashSet<String>(userIds);
        members.add(currentUserId);
        String id = "discussion-" + (++discussionSeq);
        discussions.put(id, new Discussion(id, name, currentUserId, new ArrayList<String>(members)));
        Conversation c = conversation(Conversation.ConversationType.DISCUSSION, id);
        c.setConversationTitle(name);
        c.setSentTime(now());
        changed();
        succeed(callback, id);
    }

    public void getDiscussion(String discussionId, ResultCallback<Discussion> callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        Discussion d = member(discussionId);
        if (d == null) {
            fail(callback, ErrorCode.NOT_IN_DISCUSSION);
            return;
        }
        succeed(callback, copy(d));
    }

    /** Checks the call may change the discussion; reports the error and returns null if not. */
    private Discussion editable(String discussionId, OperationCallback callback) {
        if (!isConnected()) {
            fail(callback, ErrorCode.NOT_CONNECTED);
            return null;
        }
        Discussion d = member(discussionId);
        if (d == null) {
            fail(callback, ErrorCode.NOT_IN_DISCUSSION);
        }
        return d;
    }

    public void setDiscussionName(String discussionId, String name, OperationCallback callback) {
        Discussion d = editable(discussionId, callback);
        if (d == null) {
            return;
        }
        if (name == null || name.length() == 0) {
            fail(callback, ErrorCode.PARAMETER_ERROR);
            return;
        }
        d.setName(name);
        Conversation c = conversations.get(key(Conversation.ConversationType.DISCUSSION, discussionId));
        if (c != null) {
            c.setConversationTitle(name);
        }
        changed();
        succeed(callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        Discussion d = editable(discussionId, callback);
        if (d == null) {
            return;
        }
        for (String id : userIds) {
            if (!d.getMemberIdList().contains(id)) {
                d.getMemberIdList().add(id);
            }
        }
        changed();
        succeed(callback);
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        Discussion d = editable(discussionId, callback);
        if (d == null) {
            return;
        }
        d.getMemberIdList().remove(userId);
        changed();
        succeed(callback);
    }

    /** The conversation stays until it is removed; the user can no longer read or send in it. */
    public void quitDiscussion(String discussionId, OperationCallback callback) {
        Discussion d = editable(discussionId, callback);
        if (d == null) {
            return;
        }
        d.getMemberIdList().remove(currentUserId);
        changed();
        succeed(callback);
    }
}
