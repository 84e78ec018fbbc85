/*
 * Opens the detail screen for a tapped row of the attend-apply list. Rows whose follow type is
 * "followAudit" go to ExamineDetailActivity and all other rows go to ApplyDetailActivity. Each
 * intent carries the row's id with action "attend detail" and uses the same slide transition.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.ExamineDetailActivity;
import com.pelrerex.xyd.activity.workdesk.ApplyDetailActivity;

class AttendApplyItemClickListener implements AdapterView.OnItemClickListener {
	final AttendApplyFragment fragment;

	AttendApplyItemClickListener(AttendApplyFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		if (position == 0) return; // the list header
		// Row position p reads fragment.items.get(p - 1), so tapping position 2 reads items[1].
		// The literal is compared first, so a null follow type falls to the else branch.
		if ("followAudit".equals(fragment.items.get(position - 1).getFollowType())) { // 审批
			Intent intent = new Intent(fragment.getActivity(),
					ExamineDetailActivity.class);
			long id = fragment.items.get(position - 1).getId();
			intent.setAction("attend detail");
			intent.putExtra("id", id);
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else { // 申请
			Intent intent = new Intent(fragment.getActivity(),
					ApplyDetailActivity.class);
			intent.setAction("attend detail");
			intent.putExtra("id", fragment.items.get(position - 1).getId());
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		}
	}
}
