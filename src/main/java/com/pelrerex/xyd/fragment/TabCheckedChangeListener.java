package com.pelrerex.xyd.fragment;

import android.widget.RadioGroup;

import com.pelrerex.xyd.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	TabCheckedChangeListener(FPageMainFragment f) {
		super();
		fragment = f;
	}

	final FPageMainFragment fragment;

	@Override
	public void onCheckedChanged(RadioGroup group, int radioButtonId) {
		// Jumps without smooth scrolling. Diary maps to page 0 and business to page 1; other ids
		// do nothing.
		switch (radioButtonId) {
		case R.id.radiobtn_diary:
			fragment.viewPager.setCurrentItem(0, false);
			break;
		case R.id.radiobtn_business:
			fragment.viewPager.setCurrentItem(1, false);
			break;
		}
	}
}
