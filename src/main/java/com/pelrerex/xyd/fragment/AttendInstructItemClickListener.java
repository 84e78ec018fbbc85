/*
 * Opens ScheduleInstructDetailActivity for a tapped row of AttendInstructFragment's list, carrying
 * the row's item id as the "id" extra and using the tran_in/tran_out slide animations.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.ScheduleInstructDetailActivity;
import com.pelrerex.xyd.bean.InstructListItemInfo;

class AttendInstructItemClickListener implements AdapterView.OnItemClickListener {
	final AttendInstructFragment fragment;

	AttendInstructItemClickListener(AttendInstructFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) return; // the list header
		Intent intent = new Intent(fragment.getActivity(),
				ScheduleInstructDetailActivity.class);
		intent.setAction("attend detail");
		// Rows are offset by one for the header: tapping position 3 reads items.get(2), cast to
		// InstructListItemInfo.
		intent.putExtra("id",
				((InstructListItemInfo) fragment.items.get(position - 1)).getId());
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.tran_in,
				R.anim.tran_out);
	}
}
