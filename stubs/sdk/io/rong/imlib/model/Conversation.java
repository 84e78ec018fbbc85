/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.imlib.model;

/** A stored conversation: its target, title, unread count and latest activity. */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), DISCUSSION("discussion"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in rong:// Uris, both as a path segment and as a query key. */
        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private String conversationTitle;
    private int unreadMessageCount;
    private Message latestMessage;
    private long sentTime;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }

    /** Time of the latest activity; the list is ordered on it, latest first. */
    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
