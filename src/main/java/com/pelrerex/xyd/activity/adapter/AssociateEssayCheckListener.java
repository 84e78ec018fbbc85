/*
 * Keeps a row's checkbox state in the adapter's checkedIds map, keyed by the id of the item at the
 * captured position.
 */
package com.pelrerex.xyd.activity.adapter;

import android.widget.CompoundButton;

class AssociateEssayCheckListener implements CompoundButton.OnCheckedChangeListener{
    AssociateEssayCheckListener(final AssociateEssayListAdapter associateEssayListAdapter,
			final int position) {
		this.adapter = associateEssayListAdapter;
		this.position = position;
	}

	private final AssociateEssayListAdapter adapter;

    private final int position;


    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking stores false rather than removing the key.
		adapter.checkedIds.put(adapter.items.get(position).getId(), isChecked);
	}

}
