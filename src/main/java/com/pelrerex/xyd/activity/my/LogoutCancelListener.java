/*
 * Handles the logout dialog's negative button by only dismissing the dialog, so the token, drafts
 * and chat session stay as they were.
 */
package com.pelrerex.xyd.activity.my;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
	final SystemSettingActivity activity;
	
	LogoutCancelListener(SystemSettingActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
