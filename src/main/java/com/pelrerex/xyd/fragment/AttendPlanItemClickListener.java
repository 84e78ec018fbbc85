/*
 * Opens PlanDetailActivity for a tapped row of AttendPlanFragment's list, passing the item's id
 * with the "attend detail" action and the slide transition.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.PlanDetailActivity;

class AttendPlanItemClickListener implements AdapterView.OnItemClickListener {

	AttendPlanItemClickListener(AttendPlanFragment f) {
		super();
		fragment = f;
	}

	final AttendPlanFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the list header, so the item index is position - 1; position 3 reads
		// items.get(2), and positions past the end of items are ignored.
		if (position > 0 && fragment.items.size() > position - 1) {
			Intent it = new Intent(fragment.getActivity(), PlanDetailActivity.class);
			it.setAction("attend detail");
			it.putExtra("id", fragment.items.get(position - 1).getId());
			fragment.startActivity(it);
			fragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

}
