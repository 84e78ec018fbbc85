/*
 * Retry action that FollowUpDetailLoadListener installs after onFailure: it resets the loading
 * controller, then calls loadDetail to fetch the record again.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailFailureReloadListener implements LoadingController.ReloadListener {
    final FollowUpDetailLoadListener owner;

    DetailFailureReloadListener(FollowUpDetailLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
