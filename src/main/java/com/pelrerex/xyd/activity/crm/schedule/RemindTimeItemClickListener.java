/*
 * When the user picks a row in the remind-time list, it marks the row selected, stores its text as
 * the activity's remindTime, returns it with RESULT_OK and closes the screen.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RemindTimeItemClickListener implements AdapterView.OnItemClickListener {
	final SetRemindTimeActivity activity;

	RemindTimeItemClickListener(SetRemindTimeActivity setRemindTimeActivity) {
		this.activity = setRemindTimeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.selectPosition(position);
		// String.valueOf makes text from any item type, and "null" for a null item.
		activity.remindTime = String.valueOf((Object) activity.adapter.getItem(position));
		Intent intent = new Intent();
		intent.putExtra("remindTime", activity.remindTime);
		// Setting the result before finish() is what lets the caller read the "remindTime" extra.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.setOutAnim(true);
		activity.finish();
	}
}
