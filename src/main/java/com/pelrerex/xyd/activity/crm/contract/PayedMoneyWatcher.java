/*
 * Limits returnAmountInput to two digits after the first '.' or, with no '.', to 12 characters.
 * afterTextChanged rewrites the field whenever a limit is passed. With the cursor at the end the
 * extra tail is cut; otherwise the character just before the cursor is removed, undoing the
 * keystroke.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.text.Editable;
import android.text.TextWatcher;

class PayedMoneyWatcher implements TextWatcher {
	final ContractDetailActivity detailActivity;

	PayedMoneyWatcher(ContractDetailActivity activity) {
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
			// The test is true when three or more digits follow the dot: "12.345" has its dot at 2
			// and length 6, and 5 < 6.
			if (end + 3 < content.length()) {
				int index = detailActivity.returnAmountInput.getSelectionEnd();
				if (index == content.length()) {
					String newString = content.substring(0, end + 3);
					detailActivity.returnAmountInput.setText(newString);
					detailActivity.returnAmountInput.setSelection(newString.length());
				} else {
					// For example, typing '4' at 4 in "12.35" gives "12.345" with the cursor at 5.
					// The rewrite is "12.3" + "5" = "12.35", with the cursor back at 4.
					String oldString = content.substring(0, index - 1);
					String last = content.substring(index,
							content.length());

					String str = oldString + last;
					detailActivity.returnAmountInput.setText(str);
					detailActivity.returnAmountInput.setSelection(index - 1);
				}
			}
		} else {
			if (s.toString().length() > 12) {
				int ingdes = detailActivity.returnAmountInput.getSelectionEnd();

				if (ingdes != detailActivity.returnAmountInput.getText().toString()
						.length()) {
					String ask = content.substring(0, ingdes - 1);
					String def = content.substring(ingdes,
							content.length());

					String sts = ask + def;
					detailActivity.returnAmountInput.setText(sts);
					detailActivity.returnAmountInput.setSelection(ingdes - 1);
				} else {
					String news = content.substring(0, 12);
					detailActivity.returnAmountInput.setText(news);
					detailActivity.returnAmountInput.setSelection(news.length());
				}
			}
		}
	}
}
