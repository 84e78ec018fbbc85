package com.pelrerex.xyd.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;

class InstructItemClickListener implements AdapterView.OnItemClickListener {
	final InstructListActivity activity;
	InstructItemClickListener(InstructListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity, ScheduleInstructDetailActivity.class);
		intent.setAction("instruct item detail");
		intent.putExtra("id", activity.items.get(position - 1).getId());
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

}
