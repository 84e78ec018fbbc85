/*
 * Opens the read-only essay detail when a progress row of InstructDetailActivity is tapped, but
 * only for entries of schedule type 1.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.InstructProgressInfo;

class InstructItemClickListener implements AdapterView.OnItemClickListener {
	final InstructDetailActivity activity;

	InstructItemClickListener(InstructDetailActivity instructDetailActivity) {
		this.activity = instructDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, EssayOnlyReadDetailActivity.class);
		// Row positions are one ahead of progressInfos, so position 1 reads index 0. Rows with any
		// other schedule type ignore the tap.
		if (((InstructProgressInfo) this.activity.progressInfos.get(position - 1)).getScheduleType() == 1) {
			intent.setAction("item detail");
			intent.putExtra("id", ((InstructProgressInfo) this.activity.progressInfos.get(position - 1)).getId());
			this.activity.startActivity(intent);
			this.activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}
}
