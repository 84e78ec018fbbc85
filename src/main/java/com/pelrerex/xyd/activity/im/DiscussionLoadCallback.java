/*
 * Receives a loaded discussion, stores it on the group settings screen, enables its name and
 * message-setting rows, shows the quit button, redraws, then asks for the notification status and
 * marks loading as done.
 */
package com.pelrerex.xyd.activity.im;

import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

class DiscussionLoadCallback extends RongIMClient.ResultCallback {
    final DiscuessGroupSetActivity activity;

    DiscussionLoadCallback(DiscuessGroupSetActivity activity) {
        this.activity = activity;
    }

    public void onDiscussionLoaded(Discussion discussion) {
        // Stored first, since refreshView and fetchNotificationStatus below run after it, and the
        // row click handlers are only enabled once the discussion exists.
        activity.discussion = discussion;
        activity.groupNameLayout.setOnClickListener(activity);
        activity.msgSetLayout.setOnClickListener(activity);
        activity.quitButton.setVisibility(View.VISIBLE);
        activity.refreshView();
        activity.fetchNotificationStatus();
        activity.loadingController.success();
    }

    @Override
    public void onSuccess(Object discussion) {
        onDiscussionLoaded((Discussion) discussion);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // Code 21406 fails with a message saying the discussion does not exist; any other code
        // uses the default failure.
        if (errorCode.getValue() == 21406) {
            activity.loadingController.fail("该讨论组不存在");
        } else {
            activity.loadingController.fail();
        }
    }
}
