/*
 * Receives the result of creating a discussion group and opens a discussion chat for it. The chat
 * title is the name given at construction, and errors are ignored.
 */
package com.pelrerex.xyd.activity.im.fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class DiscussionCreateCallback extends RongIMClient.CreateDiscussionCallback {
    private final String discussionName;
    final XydConversationListFragment fragment;

    DiscussionCreateCallback(XydConversationListFragment fragment, String discussionName) {
        this.fragment = fragment;
        this.discussionName = discussionName;
    }

    @Override
    public void onSuccess(Object o) {
        // The success result is treated as the new discussion id; a result of another type would
        // throw ClassCastException here.
        String discussionId = (String) o;
        startChat(discussionId);
    }

    public void startChat(String discussionId) {
        RongIM.getInstance().startDiscussionChat(fragment.getActivity(), discussionId, discussionName);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
