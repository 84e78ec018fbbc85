/*
 * Handles the contact-list request for CustomerContactListActivity by writing into the activity's
 * fields. A success swaps in the new contact list and a fresh adapter. Each of the three failure
 * paths marks the loading controller failed and installs a reload listener that calls loadContacts
 * again, so the user can retry as often as needed.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.activity.adapter.CustomerContactItemAdaper;
import com.pelrerex.xyd.bean.result.CrmClientContactsResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class ContactListResponseListener implements OnResponseListener {
	final CustomerContactListActivity activity;

	ContactListResponseListener(CustomerContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int initiator, Object result) {
		// The whole list arrives in one response, so pull-to-load-more is turned off.
		activity.loadingController.success();
		activity.listView.setPullLoadEnable(false);

		CrmClientContactsResult contacts = (CrmClientContactsResult) result;
		activity.contacts = contacts.getData();

		// A new adapter is built on every success, and activity.adapter is replaced so other code
		// reaches the current one.
		activity.adapter = new CustomerContactItemAdaper(activity,
				activity.contacts);

		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onResponseFail(String message) {
		// Only this path passes the server's message to the loading view; the other two show the
		// controller's default failure state.
		activity.loadingController.fail(message);
		activity.loadingController
				.setOnReloadListener(new ContactListReloadListener(this));
	}

	@Override
	public void onFailure(String latestVersion) {
		activity.loadingController.fail();
		// Passing this lets the reload listener reach the activity through owner.activity.
		activity.loadingController
				.setOnReloadListener(new ContactListFailureReloadListener(this));
	}

	@Override
	public void OnRequestError(String latestVersion) {
		activity.loadingController.fail();
		activity.loadingController
				.setOnReloadListener(new ContactListErrorReloadListener(this));
	}
}
