/*
 * Handles the result of a discussion lookup. On success the Discussion is written into the RongIM
 * discussion cache, and errors are dropped.
 */
package com.pelrerex.xyd.activity.im.fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionRefreshCallback extends RongIMClient.ResultCallback {
    final XydConversationListFragment fragment;

    DiscussionRefreshCallback(XydConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        // A result of any other type would throw ClassCastException at this cast.
        Discussion discussion = (Discussion) o;
        refreshCache(discussion);
    }

    public void refreshCache(Discussion discussion) {
        RongIM.getInstance().refreshDiscussionCache(discussion);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
