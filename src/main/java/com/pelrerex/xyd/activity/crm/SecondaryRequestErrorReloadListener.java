/*
 * Retry action that FollowUpDetailSecondaryLoadListener installs after OnRequestError: it resets
 * the loading controller before loadDetail starts a new request.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class SecondaryRequestErrorReloadListener implements LoadingController.ReloadListener {
    final FollowUpDetailSecondaryLoadListener owner;

    SecondaryRequestErrorReloadListener(FollowUpDetailSecondaryLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
