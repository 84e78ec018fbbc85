/*
 * When a field of the profile edit screen gains focus, reveals the title bar's right button and
 * moves left-aligned text to the right.
 */
package com.pelrerex.xyd.activity.my;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

class PersonInfoFocusChangeListener implements View.OnFocusChangeListener {
	final PersonInfoModifyActivity activity;

	PersonInfoFocusChangeListener(PersonInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (activity.titleBar != null)
				activity.titleBar.setRightButtonVisibility(true);
			// Every view this listener is set on must be an EditText, or this cast throws.
			EditText text = (EditText) v;
			// Only the exact LEFT plus CENTER_VERTICAL gravity is switched. Other gravities are
			// left unchanged.
			if (text.getGravity() == Gravity.LEFT + Gravity.CENTER_VERTICAL) {
				text.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
			}
		}
	}
}
