/*
 * Opens InstructDetailActivity for a tapped instruction row, sending the item's id with the "item
 * detail" action and the slide transition.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.InstructDetailActivity;

class InstructItemClickListener implements AdapterView.OnItemClickListener {

	InstructItemClickListener(LeaderInstructFragment f) {
		super();
		fragment = f;
	}

	final LeaderInstructFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) return; // the list header
		Intent intent = new Intent(fragment.getActivity(), InstructDetailActivity.class);
		intent.setAction("item detail");
		// The header takes position 0, so row indexes are shifted by one: position 4 reads
		// instructList.get(3).
		intent.putExtra("id", fragment.instructList.get(position - 1).getId());
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

}
