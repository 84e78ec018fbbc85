/*
 * Retry action that FollowUpDetailSecondaryLoadListener installs after onFailure: it resets the
 * loading controller, then calls loadDetail to fetch again.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class SecondaryFailureReloadListener implements LoadingController.ReloadListener {
    final FollowUpDetailSecondaryLoadListener owner;

    SecondaryFailureReloadListener(FollowUpDetailSecondaryLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
