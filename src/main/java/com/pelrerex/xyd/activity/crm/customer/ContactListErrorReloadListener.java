/*
 * Reload hook installed by ContactListResponseListener after a request error; pressing reload on
 * the loading view simply requests the contact list again through the owning activity.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.LoadingController;

class ContactListErrorReloadListener implements LoadingController.ReloadListener {
    final ContactListResponseListener owner;

    ContactListErrorReloadListener(ContactListResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        this.owner.activity.loadContacts();
    }
}
