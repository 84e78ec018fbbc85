/*
 * Click listener for the contact card's call bar: it first runs the activity's task-to-front step,
 * then starts a direct phone call to the shown contact's mobile number.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ContactCallClickListener implements android.view.View.OnClickListener {

	ContactCallClickListener(ContactInfoActivity contactinfoactivity) {
		super();
		activity = contactinfoactivity;
	}

	public void onClick(View v) {

		// \u8F6C\u8DF3\u5230\u62E8\u53F7\u754C\u9762straight to call
		activity.bringTaskToFront();
		// The number is appended as it stands after the tel: scheme. An empty mobile gives a bare
		// tel: URI, and a null one becomes the text null.
		Intent intent = new Intent(android.content.Intent.ACTION_CALL,
				Uri.parse((new StringBuilder("tel:")).append(
						activity.contact.getMobile()).toString()));
		activity.startActivity(intent);
	}

	final ContactInfoActivity activity;
}
