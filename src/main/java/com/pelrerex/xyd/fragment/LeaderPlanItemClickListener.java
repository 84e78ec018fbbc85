/*
 * Opens PlanDetailActivity for a tapped row of LeaderPlanFragment's list, passing the plan's id
 * with the "item detail" action and the slide transition.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.PlanDetailActivity;

class LeaderPlanItemClickListener implements AdapterView.OnItemClickListener {

	LeaderPlanItemClickListener(LeaderPlanFragment f) {
		super();
		fragment = f;
	}

	final LeaderPlanFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) return; // the list header
		Intent it = new Intent(fragment.getActivity(), PlanDetailActivity.class);
		it.setAction("item detail");
		// Position 0 is the header, so position 2 reads planList.get(1).
		it.putExtra("id", fragment.planList.get(position - 1).getId());
		fragment.startActivity(it);
		fragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

}
