/*
 * Applies the sex chosen in the dialog to the profile screen. 1 sets male; any other value sets
 * female and stores 0. The save button is then revealed.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.component.ChooseSexDialog;

class SexSelectListener implements ChooseSexDialog.SexChooseListener {
	final PersonInfoModifyActivity activity;

	SexSelectListener(PersonInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSexChosen(int sex) {
		if (sex == 1) {
			activity.sexText.setText(R.string.male);
			activity.sex = 1;
		} else {
			activity.sexText.setText(R.string.female);
			activity.sex = 0;
		}
		activity.titleBar.setRightButtonVisibility(true);
	}
}
