/*
 * Refreshes the contact section of CustomerDetailActivity after a contact request. The activity's
 * contacts list is replaced in place, the contact rows are rebuilt from it, and the count label is
 * updated. Failure callbacks are empty, so on error the screen keeps its previous contacts.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.bean.result.CrmClientContactsResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class CustomerContactsResponseListener implements OnResponseListener {
	final CustomerDetailActivity activity;

	CustomerContactsResponseListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int initiator, Object result) {
		CrmClientContactsResult contactResult = (CrmClientContactsResult) result;
		// The list is cleared and refilled rather than reassigned, so every holder of this list
		// reference sees the new contents.
		activity.contacts.clear();
		activity.contacts.addAll(contactResult.getData());
		// When the response is empty, the old holders and row views are not removed, but the count
		// text below still drops to zero.
		if (activity.contacts.size() > 0) {
			activity.contactHolders.clear();
			activity.contactContainer.removeAllViews();
			activity.rebuildContactList();
		}

		activity.contactCount = activity.contacts.size();
		activity.contactsCountText.setText(activity.contactCount + "\r\n"
				+ "联系人");
	}

	@Override
	public void onResponseFail(String latestVersion) {

	}

	@Override
	public void onFailure(String latestVersion) {

	}

	@Override
	public void OnRequestError(String latestVersion) {

	}

}
