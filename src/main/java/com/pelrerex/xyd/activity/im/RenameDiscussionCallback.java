/*
 * When renaming a discussion succeeds, shows the new name, updates the held discussion and the
 * library's discussion cache, and posts the name on a change tag. A failure only shows a toast.
 */
package com.pelrerex.xyd.activity.im;

import com.pelrerex.xyd.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.simple.eventbus.EventBus;

class RenameDiscussionCallback extends RongIMClient.OperationCallback {
    private final String newName;
    final DiscuessGroupSetActivity activity;

    RenameDiscussionCallback(DiscuessGroupSetActivity activity, String newName) {
        this.activity = activity;
        this.newName = newName;
    }

    @Override
    public void onSuccess() {
        activity.groupName.setText(newName);
        // The discussion object is renamed before the cache refresh, so the refreshed cache
        // carries the new name.
        activity.discussion.setName(newName);
        RongIM.getInstance().refreshDiscussionCache(activity.discussion);
        // The new name itself is the payload, so subscribers to this tag receive it without
        // reloading.
        EventBus.getDefault().post(newName, "com.pelrerex.xyd.im.change.discussionname");
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        ToastUtil.showBottom(activity.getApplicationContext(), "改名失败");
    }
}
