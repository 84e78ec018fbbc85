/*
 * Filters the company address list on every text change. It passes the whole current search text,
 * including an empty string after clearing, to filterContacts.
 */
package com.pelrerex.xyd.activity.my;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final CompanyAddressListActivity activity;

	SearchTextWatcher(CompanyAddressListActivity activity) {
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
		String filterStr = s.toString();
		activity.filterContacts(filterStr);
	}
}
