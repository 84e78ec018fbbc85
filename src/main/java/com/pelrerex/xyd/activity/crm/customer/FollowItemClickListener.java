/*
 * Opens the detail screen for a tapped follow-up record in CustomerDetailActivity's list, picking
 * the screen by the record's track way.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.activity.crm.DeleteCustomFollowUpDetailActivity;
import com.pelrerex.xyd.activity.crm.FollowUpDetailActivity;

/**
 * 点击跟进记录
 *
 */
class FollowItemClickListener implements AdapterView.OnItemClickListener {
    FollowItemClickListener(CustomerDetailActivity activity) {
	this.activity = activity;
}
	final CustomerDetailActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one to index followSteps, so row position 1 opens
		// followSteps.get(0).
		if (activity.followSteps.get(position-1).getTrackWay().equals("-1")) {
			// A track way of "-1" opens DeleteCustomFollowUpDetailActivity; any other value opens
			// FollowUpDetailActivity.
			Intent intent = new Intent(activity,DeleteCustomFollowUpDetailActivity.class);
			intent.putExtra("id", activity.followSteps.get(position-1).getId());
			activity.startActivity(intent);
		}else{
			Intent intent = new Intent(activity,FollowUpDetailActivity.class);
			intent.putExtra("id", activity.followSteps.get(position-1).getId());
			// canComment is passed as false only when the client's sale man is "-1"; otherwise the
			// extra is not set at all.
			if (activity.clientInfo.getSaleMan().equals("-1")) {
				intent.putExtra("canComment", false);
			}
			activity.startActivity(intent);
		}
		
	}
}
