/*
 * Back button listener for the contact card: it sets the exit animation flag, then finishes the
 * activity.
 */
package com.pelrerex.xyd.activity.my;

import android.view.View;

class ContactInfoBackListener implements android.view.View.OnClickListener {

	ContactInfoBackListener(ContactInfoActivity contactinfoactivity) {
		activity = contactinfoactivity;
	}

	public void onClick(View v) {

		activity.setOutAnim(true);
		activity.finish();
	}

	final ContactInfoActivity activity;
}
