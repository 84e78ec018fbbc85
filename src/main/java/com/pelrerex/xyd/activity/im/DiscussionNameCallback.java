/*
 * Updates the chat screen's title bar with the discussion's name once it is loaded; a load error
 * leaves the title as it was.
 */
package com.pelrerex.xyd.activity.im;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionNameCallback extends RongIMClient.ResultCallback {
    final ConversationActivity activity;

    DiscussionNameCallback(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public void onSuccess(Object o) {
        updateTitle((Discussion) o);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    public void updateTitle(Discussion discussion) {
        // Compares against the activity's stored title field, not the bar's current text, and
        // skips the update when they are equal.
        if (!discussion.getName().equals(activity.title)) {
            activity.titleBar.setTitle(discussion.getName());
        }
    }
}
