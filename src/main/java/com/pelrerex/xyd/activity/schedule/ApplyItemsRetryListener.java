/*
 * Reload callback installed after a failure of the application-type request; a reload calls
 * setupTabs on the owner's activity.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyItemsRetryListener implements LoadingController.ReloadListener {

    final ApplyItemsListener owner;

    ApplyItemsRetryListener(ApplyItemsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.setupTabs();
    }
}
