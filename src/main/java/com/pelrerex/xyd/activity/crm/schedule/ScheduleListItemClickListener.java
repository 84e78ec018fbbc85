/*
 * Opens the detail screen for a tapped schedule row, passing the row's id, the activity's
 * dayEndTime and the action "item detail".
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;

class ScheduleListItemClickListener implements AdapterView.OnItemClickListener {
	final ScheduleListActivity activity;

	ScheduleListItemClickListener(ScheduleListActivity scheduleListActivity) {
		this.activity = scheduleListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ScheduleDetailActivity.class);
		intent.setAction("item detail");
		// The click position is one ahead of the items index: position 1 reads items.get(0).
		intent.putExtra("id", activity.items.get(position - 1).getId());
		intent.putExtra("time", activity.dayEndTime);
		activity.startActivity(intent);
		// The custom enter and exit animations replace the default transition for this screen
		// change.
		activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}
}
