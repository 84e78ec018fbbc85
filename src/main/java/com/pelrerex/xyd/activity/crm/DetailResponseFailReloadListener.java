/*
 * Retry action that FollowUpDetailLoadListener installs after onResponseFail: it resets the
 * loading controller, then calls loadDetail again.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailResponseFailReloadListener implements LoadingController.ReloadListener {
    final FollowUpDetailLoadListener owner;

    DetailResponseFailReloadListener(FollowUpDetailLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
