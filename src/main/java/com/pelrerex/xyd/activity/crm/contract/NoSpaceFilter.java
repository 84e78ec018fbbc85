package com.pelrerex.xyd.activity.crm.contract;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Strips every ' ' from typed or pasted text, e.g. "a b c" becomes "abc".
 */
class NoSpaceFilter implements InputFilter {
	final ContractDetailActivity detailActivity;

	NoSpaceFilter(ContractDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (source.length() >= 1) {
			char[] chStr = source.toString().toCharArray();
			char[] results = new char[chStr.length];
			int i = 0;
			for (char c:chStr) {
				if (c != ' ') {
					results[i] = c;
					i++;
				}
			}
			// trim() also drops the unused '\0' slots at the end
			return String.valueOf(results).trim();
		} else {
			// returning null keeps the input as it is
			return null;
		}
	}
}
