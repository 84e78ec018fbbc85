/*
 * When adding members to a discussion succeeds, appends the added IDs to the loaded discussion's
 * member list and redraws the member grid; errors are ignored.
 */
package com.pelrerex.xyd.activity.im;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

class AddMemberCallback extends RongIMClient.OperationCallback {
    final DiscuessGroupSetActivity activity;
    private final ArrayList memberIds;

    AddMemberCallback(DiscuessGroupSetActivity activity, ArrayList memberIds) {
        this.activity = activity;
        this.memberIds = memberIds;
    }

    @Override
    public void onSuccess() {
        // The local list is patched directly rather than reloading the discussion from the server.
        activity.discussion.getMemberIdList().addAll(memberIds);
        activity.membersAdapter.refreshMembers();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
