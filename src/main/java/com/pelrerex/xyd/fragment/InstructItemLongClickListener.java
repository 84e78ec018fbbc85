/*
 * A long press on an instruction row asks the fragment to confirm cancelling it, passing the raw
 * position; returning true consumes the press.
 */
package com.pelrerex.xyd.fragment;

import android.view.View;
import android.widget.AdapterView;

class InstructItemLongClickListener implements AdapterView.OnItemLongClickListener {

	InstructItemLongClickListener(LeaderInstructFragment f) {
		super();
		fragment = f;
	}

	final LeaderInstructFragment fragment;

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.confirmCancel(position);
		return true;
	}

}
