/*
 * Handles the outcome of one member-removal request. The activity's counter rises on every
 * outcome. A successful removal of a listed member also drops the ID from the discussion, redraws
 * and posts message 1 to the activity's handler.
 */
package com.pelrerex.xyd.activity.im;

import io.rong.imlib.RongIMClient;

class RemoveMemberCallback extends RongIMClient.OperationCallback {
    private final String memberId;
    final DiscuessGroupSetActivity activity;

    RemoveMemberCallback(DiscuessGroupSetActivity groupSetActivity, String pendingDeleteNode) {
        this.activity = groupSetActivity;
        this.memberId = pendingDeleteNode;
    }

    @Override
    public void onSuccess() {
        // Counted before the message is sent, so the handler sees the updated total.
        activity.pendingRemoveCount++;
        // Message 1 is sent only inside this check, so a success for an ID absent from the
        // adapter's list raises the count without a message.
        if (activity.membersAdapter.getMemberIds().contains(memberId)) {
            activity.discussion.getMemberIdList().remove(memberId);
            activity.membersAdapter.refreshMembers();
            activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // Failures are counted too, so the handler's total can still match deleteIds.size().
        activity.pendingRemoveCount++;
        activity.handler.sendEmptyMessage(1);
    }
}
