/*
 * Reload hook installed by ContactListResponseListener after an onFailure callback; pressing
 * reload on the loading view calls loadContacts on the owner's activity to retry the fetch.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.LoadingController;

class ContactListFailureReloadListener implements LoadingController.ReloadListener {
    final ContactListResponseListener owner;

    ContactListFailureReloadListener(ContactListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        this.owner.activity.loadContacts();
    }
}
