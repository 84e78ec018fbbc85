/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 *
 * The kit: entry point, user-info and discussion caches, the listeners the app hands in, and the
 * rong://<package>/conversation/<type>?targetId=..&title=.. intent that opens a chat screen.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        /** Called with the new total of unread messages whenever it changes. */
        void onMessageIncreased(int count);
    }

    /** Returning true from a method means the app handled the event and the kit does nothing. */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);
    }

    /** Returning true from a method means the app handled the event and the kit does nothing. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    /** Asked by the chat screen's location button; the app answers through the callback. */
    public interface LocationProvider {
        interface LocationCallback {
            void onSuccess(LocationMessage message);
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static LocationProvider locationProvider;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static ConversationBehaviorListener conversationBehaviorListener;

    private final RongIMClientWrapper clientWrapper = new RongIMClientWrapper();
    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
    private final Map<String, Discussion> discussionCache = new HashMap<String, Discussion>();
    private Runnable unreadWatcher;

    private RongIM() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new RongIM();
        }
    }

    /** Null until init has run. */
    public static RongIM getInstance() {
        return instance;
    }

    /** Succeeds for a non-empty token; see RongIMClient.connect for how the token names the user. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (instance == null) {
            throw new IllegalStateException("RongIM.init has not been called");
        }
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    /** There is one receive listener: the one set last gets the messages. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(listener);
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /** The listener hears the current unread total of the given types now and on every change. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
            final Conversation.ConversationType... types) {
        final RongIMClient client = RongIMClient.getInstance();
        if (unreadWatcher != null) {
            client.removeChangeWatcher(unreadWatcher);
        }
        unreadWatcher = new Runnable() {
            private int last = -1;

            @Override
            public void run() {
                int count = client.getUnreadCount(types);
                if (count != last) {
                    last = count;
                    listener.onMessageIncreased(count);
                }
            }
        };
        client.addChangeWatcher(unreadWatcher);
        unreadWatcher.run();
    }

    /** Null while the client is not connected. */
    public RongIMClientWrapper getRongIMClient() {
        return RongIMClient.getInstance().isConnected() ? clientWrapper : null;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public void refreshDiscussionCache(Discussion discussion) {
        discussionCache.put(discussion.getId(), discussion);
    }

    /** From the cache, else from the app's provider (cached when the app asked for that). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userInfoCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** The name a conversation is shown under. */
    public String getConversationTitle(Conversation conversation) {
        String targetId = conversation.getTargetId();
        if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            Discussion cached = discussionCache.get(targetId);
            if (cached != null) {
                return cached.getName();
            }
        } else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo info = getUserInfo(targetId);
            if (info != null && info.getName() != null) {
                return info.getName();
            }
        }
        return conversation.getConversationTitle() != null ? conversation.getConversationTitle() : targetId;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startDiscussionChat(Context context, String discussionId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, discussionId, title);
    }

    /** Opens the app's chat screen through rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
            String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void logout() {
        RongIMClient.getInstance().disconnect();
    }
}
