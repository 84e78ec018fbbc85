/*
 * Opens the detail screen for a tapped row of the custom-attend list, chosen by the row's follow
 * type. "followTrack" opens FollowUpDetailActivity, while "followSchedule" and
 * "followScheduleRemind" both open ScheduleDetailActivity. Each intent passes the row's source id
 * as "id", not the row's own id, with action "attend detail" and the slide transition.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.FollowUpDetailActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleDetailActivity;

class AttendCustomItemClickListener implements AdapterView.OnItemClickListener {
	final AttendCustomFragment fragment;

	AttendCustomItemClickListener(AttendCustomFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		if (position == 0) return; // the list header
		// Position p reads items.get(p - 1). A row with any other follow type, or with a null one,
		// matches no branch, and the tap does nothing.
		if ("followTrack".equals(fragment.items.get(position - 1).getFollowType())) { // 客户跟进
			Intent intent = new Intent(fragment.getActivity(),
					FollowUpDetailActivity.class);
			intent.putExtra("id", fragment.items.get(position - 1).getSourceId());
			intent.setAction("attend detail");
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if ("followSchedule".equals(fragment.items.get(position - 1)
				.getFollowType())) { // 客户日程
			Intent intent = new Intent(fragment.getActivity(),
					ScheduleDetailActivity.class);
			intent.putExtra("id", fragment.items.get(position - 1).getSourceId());
			intent.setAction("attend detail");
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if ("followScheduleRemind"
				.equals(fragment.items.get(position - 1).getFollowType())) { // 客户日程
			Intent intent = new Intent(fragment.getActivity(),
					ScheduleDetailActivity.class);
			intent.putExtra("id", fragment.items.get(position - 1).getSourceId());
			intent.setAction("attend detail");
			fragment.startActivity(intent);
			fragment.getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		}
	}
}
