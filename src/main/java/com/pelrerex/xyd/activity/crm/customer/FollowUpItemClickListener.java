/*
 * Opens the detail screen for a tapped follow-up record on the customer detail page. It reaches
 * the activity's followSteps and clientInfo through the CustomerDetailResponseListener that
 * installed it. The record's trackWay chooses which detail activity is started.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.activity.crm.DeleteCustomFollowUpDetailActivity;
import com.pelrerex.xyd.activity.crm.FollowUpDetailActivity;
import com.pelrerex.xyd.bean.TrackItemInfo;

class FollowUpItemClickListener implements AdapterView.OnItemClickListener {
	final CustomerDetailResponseListener owner;

	FollowUpItemClickListener(CustomerDetailResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position is one ahead of the list index, so position 3 reads followSteps index
		// 2. A trackWay of "-1" sends the user to the delete-capable detail screen.
		if (((TrackItemInfo) owner.activity.followSteps.get(position - 1)).getTrackWay()
				.equals("-1")) {
			Intent intent = new Intent(owner.activity,
					DeleteCustomFollowUpDetailActivity.class);
			intent.putExtra("id",
					((TrackItemInfo) owner.activity.followSteps.get(position - 1)).getId());
			owner.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(owner.activity, FollowUpDetailActivity.class);
			intent.putExtra("id", ((TrackItemInfo) owner.activity.followSteps.get(position - 1)).getId());
			// For an unassigned client, canComment is set to false; otherwise the extra is left
			// out and the detail screen uses its own default.
			if (owner.activity.clientInfo.getSaleMan().equals(
					"-1")) {
				intent.putExtra("canComment", false);
			}
			owner.activity.startActivity(intent);
		}
	}
}
