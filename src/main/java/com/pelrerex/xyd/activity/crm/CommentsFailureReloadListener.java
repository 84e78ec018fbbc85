/*
 * Retry action that FollowUpCommentsResponseListener2 installs after an onFailure: it resets the
 * shared loading controller first, then asks loadDetail for a new request.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class CommentsFailureReloadListener implements LoadingController.ReloadListener {
    final FollowUpCommentsResponseListener2 owner;

    CommentsFailureReloadListener(FollowUpCommentsResponseListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
