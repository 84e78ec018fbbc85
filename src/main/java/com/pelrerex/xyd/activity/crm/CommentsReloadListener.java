/*
 * Installed after onResponseFail on the comments screen; the controller leaves its failed state
 * before loadDetail starts the new request.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

// Reload callback after load failure.
class CommentsReloadListener implements LoadingController.ReloadListener {
    final FollowUpCommentsResponseListener2 owner;

    CommentsReloadListener(FollowUpCommentsResponseListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
