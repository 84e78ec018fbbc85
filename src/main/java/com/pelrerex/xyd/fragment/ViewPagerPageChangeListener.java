/*
 * Keeps FPageMainFragment's tab group in step with its view pager, and hides the keyboard while
 * pages scroll. Selecting page 0 or 1 checks the diary or business button if the other one is
 * checked. During scrolling the keyboard is hidden while the writing board's content field has
 * focus.
 */
package com.pelrerex.xyd.fragment;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.pelrerex.xyd.R;

class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {

	ViewPagerPageChangeListener(FPageMainFragment f) {
		super();
		fragment = f;
	}

	final FPageMainFragment fragment;

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
		EditText edt = fragment.writingBoard.getContentEditText();
		// onPageScrolled fires many times during a swipe; the focus check limits hiding to when
		// the field holds focus.
		if (edt != null && edt.isFocused()) {
			fragment.hideKeyboard(fragment.getActivity(), edt);
		}
	}

	@Override
	public void onPageSelected(int index) {
		if (index == 0) {
			// The button is checked only when the opposite one is checked, so an already matching
			// tab is left alone.
			if (fragment.tabGroup.getCheckedRadioButtonId() == R.id.radiobtn_business) {
				fragment.tabGroup.check(R.id.radiobtn_diary);
			}
		} else if (index == 1) {
			if (fragment.tabGroup.getCheckedRadioButtonId() == R.id.radiobtn_diary) {
				fragment.tabGroup.check(R.id.radiobtn_business);
			}
		}
	}

}
