/*
 * Closes the customer picker after a row is tapped, returning the chosen customer to the caller.
 * The tap marks the row as selected and turns off list clicks. After a 200 ms delay it puts the
 * selected customer's Bundle into the result Intent, sets RESULT_OK and finishes the activity.
 */
package com.pelrerex.xyd.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ChooseCustomerItemListener implements OnItemClickListener {
	final ChooseCustomerListActivity activity;

	ChooseCustomerItemListener(ChooseCustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// The list position is shifted down by one before it is used as an adapter index, so
		// tapping position 3 selects adapter item 2; the delayed task below uses the same shifted
		// index.
		activity.adapter.selectPosition(position - 1);
		activity.listView.setClickable(false);
		// The 200 ms delay leaves time for the selection to show before the activity closes.
		activity.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = activity.adapter.getSelectedCustomerBundle(position - 1);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.setOutAnim(false);
				activity.finish();
			}
		}, 200);
	}

}
