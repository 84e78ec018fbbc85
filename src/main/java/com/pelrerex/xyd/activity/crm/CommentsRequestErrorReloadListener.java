/*
 * Retry action that FollowUpCommentsResponseListener2 installs after OnRequestError: it resets the
 * loading controller, then calls loadDetail again.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class CommentsRequestErrorReloadListener implements LoadingController.ReloadListener {
    final FollowUpCommentsResponseListener2 owner;

    CommentsRequestErrorReloadListener(FollowUpCommentsResponseListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
