package com.pelrerex.xyd.activity.my;

import android.view.View;

class ContactInfoActivity$1 implements android.view.View.OnClickListener {

	ContactInfoActivity$1(ContactInfoActivity contactinfoactivity) {
		activity = contactinfoactivity;
	}

	/**
	 * Back button: closes the card with the exit animation flag set.
	 */
	public void onClick(View v) {

		activity.setOutAnim(true);
		activity.finish();
	}

	final ContactInfoActivity activity;
}
