/*
 * Retry action that FollowUpDetailLoadListener installs after OnRequestError: it resets the
 * loading controller, then repeats the load through loadDetail.
 */
package com.pelrerex.xyd.activity.crm;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailRequestErrorReloadListener implements LoadingController.ReloadListener {
    final FollowUpDetailLoadListener owner;

    DetailRequestErrorReloadListener(FollowUpDetailLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
