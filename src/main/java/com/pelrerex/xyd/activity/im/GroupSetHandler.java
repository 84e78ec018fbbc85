package com.pelrerex.xyd.activity.im;

import android.os.Handler;
import android.os.Message;

class GroupSetHandler extends Handler {
    final DiscuessGroupSetActivity activity;

    GroupSetHandler(DiscuessGroupSetActivity discuessGroupSetActivity) {
        activity = discuessGroupSetActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 is sent by RemoveMemberCallback after each removal, successful or not.
        // pendingRemoveCount is incremented before sending, so the last removal finds both counts
        // equal.
        if (msg.what == 1) {
            // Refresh only once every requested removal has completed
            if (activity.pendingRemoveCount == activity.deleteIds.size()) {
                activity.membersAdapter.notifyDataSetChanged();
                activity.loadingDialog.dismiss();
            }
        }
    }
}
