/*
 * Opens the contact detail screen for a tapped row of the customer contact list and forwards the
 * identifiers and permissions the detail screen needs.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CustomerContactItemClickListener implements
		AdapterView.OnItemClickListener {
	final CustomerContactListActivity activity;

	CustomerContactItemClickListener(CustomerContactListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/**
		 * 框架默认从第1开始 需要 -1
		 */
		activity.selectedIndex = position - 1;

		Intent intent = new Intent(activity,
				CustomerContactDetailActivity.class);
		intent.putExtra("id", activity.contacts.get(position - 1).getId());
		// The client id is copied from the intent that launched the list activity, not from the
		// contact.
		intent.putExtra("clientId", activity.getIntent().getStringExtra("clientId"));
		intent.putExtra("tag", activity.isTagged);
		intent.putExtra("count", activity.contacts.size());
		intent.putExtra("canEdit", activity.canEdit);
		// The result arrives in the list activity's onActivityResult with request code 7.
		activity.startActivityForResult(intent, 7);
	}
}
