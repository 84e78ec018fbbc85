/*
 * Enforces the amount format on totalAmountInput: at most two digits after the first '.', and at
 * most 12 characters when there is no '.'. Text past a limit is corrected from afterTextChanged,
 * either by truncating at the end or by removing the character before the cursor.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.text.Editable;
import android.text.TextWatcher;

class TotalMoneyWatcher implements TextWatcher {
	final ContractDetailActivity detailActivity;

	TotalMoneyWatcher(ContractDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String content = s.toString();
		if (content.contains(".")) {
			int end = content.indexOf(".");
			// end + 3 is the index of the third digit after the dot, so the branch is taken only
			// when that digit exists.
			if (end + 3 < content.length()) {
				int index = detailActivity.totalAmountInput.getSelectionEnd();
				if (index == content.length()) {
					String newString = content.substring(0, end + 3);
					detailActivity.totalAmountInput.setText(newString);
					detailActivity.totalAmountInput.setSelection(newString.length());
				} else {
					String oldString = content.substring(0, index - 1);
					String last = content.substring(index,
							content.length());

					String str = oldString + last;
					detailActivity.totalAmountInput.setText(str);
					detailActivity.totalAmountInput.setSelection(index - 1);
				}
			}
		} else {
			if (s.toString().length() > 12) {
				int ingdes = detailActivity.totalAmountInput.getSelectionEnd();

				// For example, with 13 characters and the cursor at 5, characters 0–3 and 5–12 are
				// kept. The digit at index 4 is dropped and the cursor goes to 4.
				if (ingdes != detailActivity.totalAmountInput.getText().toString()
						.length()) {
					String ask = content.substring(0, ingdes - 1);
					String def = content.substring(ingdes,
							content.length());

					String sts = ask + def;
					detailActivity.totalAmountInput.setText(sts);
					detailActivity.totalAmountInput.setSelection(ingdes - 1);
				} else {
					String news = content.substring(0, 12);
					detailActivity.totalAmountInput.setText(news);
					detailActivity.totalAmountInput.setSelection(news.length());
				}
			}
		}
	}
}
