/*
 * Reveals the profile screen's save button once the name field differs from the name stored in the
 * application's PersonInfo.
 */
package com.pelrerex.xyd.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrerex.xyd.base.XiaoYiDaApplication;

class ProfileNameWatcher implements TextWatcher {
	final PersonInfoModifyActivity activity;

	ProfileNameWatcher(PersonInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button is only ever shown. Typing the stored name back does not hide it again.
		if (activity.titleBar != null
				&& !activity.nameEdit.getText().toString().equals(XiaoYiDaApplication.getInstance().getPersonInfo().getName())
				)
			activity.titleBar.setRightButtonVisibility(true);
	}
}
