/*
 * Holds a ChooseAtPersonsAdapter, but its onCheckedChanged does nothing with the new state.
 */
package com.pelrerex.xyd.activity.adapter;

import android.widget.CompoundButton;

class ChooseAtPersonsCheckListener implements CompoundButton.OnCheckedChangeListener {
    ChooseAtPersonsCheckListener(ChooseAtPersonsAdapter chooseAtPersonsAdapter) {
		this.adapter = chooseAtPersonsAdapter;
	}

	private final ChooseAtPersonsAdapter adapter;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

}
