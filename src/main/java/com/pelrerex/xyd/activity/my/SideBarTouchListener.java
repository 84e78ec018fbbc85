/*
 * Scrolls the address list to the section of the touched side bar letter, using its first
 * character. -1 means no such section, so the list stays where it is.
 */
package com.pelrerex.xyd.activity.my;

import com.example.sortlistview.SideBar;

class SideBarTouchListener implements SideBar.OnLetterChangedListener {
	final CompanyAddressListActivity activity;

	SideBarTouchListener(CompanyAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String letter) {
		int i = activity.adapter.getPositionForSection(letter.charAt(0));
		if (i != -1)
			activity.listView.setSelection(i);
	}
}
