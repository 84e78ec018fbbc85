/*
 * Strips every space from typed text and writes the result into CreateCustomerActivity's mobile
 * field.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SpaceTrimWatcher implements TextWatcher{
    SpaceTrimWatcher(CreateCustomerActivity activity){
	this.activity = activity;
}
	final CreateCustomerActivity activity;

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s.toString())) {
			String original = s.toString();
			int pos = original.indexOf(" ");
			if (pos > -1) {
				// "138 0013" becomes "1380013"; setText runs this watcher again, but the new text
				// has no space, so indexOf returns -1 and nothing repeats.
				String str = original.replaceAll(" ", "");
				activity.mobileEdit.setText(str);
			}
		}
	}
}
