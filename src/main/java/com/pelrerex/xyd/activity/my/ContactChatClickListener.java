/*
 * Click listener that opens a RongIM private chat with the shown contact, passing the contact id
 * as text and the contact name as the title.
 */
package com.pelrerex.xyd.activity.my;

import android.view.View;

import io.rong.imkit.RongIM;

class ContactChatClickListener implements android.view.View.OnClickListener {

	ContactChatClickListener(ContactInfoActivity contactinfoactivity) {
		super();
		activity = contactinfoactivity;
	}

	/**
	 * When RongIM.getInstance() returns null the tap does nothing, and no chat or error is shown.
	 */
	public void onClick(View v) {

		// \u8F6C\u8DF3\u5230\u804A\u804A\u754C\u9762
		if (RongIM.getInstance() != null)
			RongIM.getInstance().startPrivateChat(activity,
					(new StringBuilder()).append(activity.contact.getId())
							.toString(), activity.contact.getName());
	}

	final ContactInfoActivity activity;
}
