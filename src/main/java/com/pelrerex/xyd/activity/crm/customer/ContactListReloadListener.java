/*
 * Reload hook installed by ContactListResponseListener when the server reports a failure message;
 * a reload press repeats loadContacts on the owner's activity.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.LoadingController;

class ContactListReloadListener implements
		LoadingController.ReloadListener {
	final ContactListResponseListener owner;

	ContactListReloadListener(ContactListResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.activity.loadContacts();
	}
}
