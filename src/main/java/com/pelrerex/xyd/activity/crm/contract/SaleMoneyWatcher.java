/*
 * Keeps salesAmountInput to two decimals after the first '.' or, without a '.', to 12 characters,
 * correcting it in afterTextChanged. With the cursor at the end the surplus is cut off. With the
 * cursor inside the text, only the character left of it is dropped and the cursor moves back by
 * one.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.text.Editable;
import android.text.TextWatcher;

class SaleMoneyWatcher implements TextWatcher {
	final ContractDetailActivity detailActivity;

	SaleMoneyWatcher(ContractDetailActivity activity) {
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
			if (end + 3 < content.length()) {
				int index = detailActivity.salesAmountInput.getSelectionEnd();
				// For example, "7.999" has its dot at 1, and 1 + 3 = 4 < 5; with the cursor at the
				// end it becomes "7.99".
				if (index == content.length()) {
					String newString = content.substring(0, end + 3);  //截取新字符串
					detailActivity.salesAmountInput.setText(newString);  //显示数字
					detailActivity.salesAmountInput.setSelection(newString.length());  //设置新光标所在的位置
				} else {
					String oldString = content.substring(0, index - 1);  //截取选择前面的字符串
					String last = content.substring(index,
							content.length());  //截取后面的字符串

					String str = oldString + last;  //组合成新字符串
					detailActivity.salesAmountInput.setText(str);  //显示新字符串
					detailActivity.salesAmountInput.setSelection(index - 1);  //设置光标在选择的位置
				}
			}
		} else {
			// For example, a 13th digit typed at the end is cut back to the first 12 characters.
			if (s.toString().length() > 12) {
				int ingdes = detailActivity.salesAmountInput.getSelectionEnd();

				if (ingdes != detailActivity.salesAmountInput.getText().toString()
						.length()) {
					String ask = content.substring(0, ingdes - 1);
					String def = content.substring(ingdes,
							content.length());

					String sts = ask + def;
					detailActivity.salesAmountInput.setText(sts);
					detailActivity.salesAmountInput.setSelection(ingdes - 1);
				} else {
					String news = content.substring(0, 12);
					detailActivity.salesAmountInput.setText(news);
					detailActivity.salesAmountInput.setSelection(news.length());
				}
			}
		}
	}
}
