/*
 * Retry action that FollowUpDetailSecondaryLoadListener installs after onResponseFail: it resets
 * the loading controller, then calls loadDetail once more.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class SecondaryResponseFailReloadListener implements LoadingController.ReloadListener {
    final FollowUpDetailSecondaryLoadListener owner;

    SecondaryResponseFailReloadListener(FollowUpDetailSecondaryLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
