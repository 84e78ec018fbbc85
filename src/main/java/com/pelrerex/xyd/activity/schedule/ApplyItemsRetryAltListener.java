/*
 * Reload callback installed after a request error in the application-type load; a reload calls
 * setupTabs on the owner's activity.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyItemsRetryAltListener implements LoadingController.ReloadListener {

    final ApplyItemsListener owner;

    ApplyItemsRetryAltListener(ApplyItemsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.setupTabs();
    }
}
