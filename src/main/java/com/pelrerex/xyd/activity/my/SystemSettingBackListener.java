/*
 * Closes the settings screen from its title-bar back button by calling setOutAnim(true) before
 * finish, the same order the company screen uses when it closes.
 */
package com.pelrerex.xyd.activity.my;

import android.view.View;

class SystemSettingBackListener implements View.OnClickListener {
	final SystemSettingActivity activity;
	
	SystemSettingBackListener(SystemSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.setOutAnim(true);
		activity.finish();
	}
}
