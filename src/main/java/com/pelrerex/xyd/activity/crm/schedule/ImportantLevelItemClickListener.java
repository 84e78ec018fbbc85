/*
 * When the user picks a row in the importance-level list, it marks the row selected, stores its
 * text as the activity's importantLevel, returns it with RESULT_OK and closes the screen.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ImportantLevelItemClickListener implements AdapterView.OnItemClickListener {
	final SetImportantLevelActivity activity;

	ImportantLevelItemClickListener(SetImportantLevelActivity setImportantLevelActivity) {
		this.activity = setImportantLevelActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.selectPosition(position);
		// String.valueOf turns any adapter item into text, giving "null" for a null item.
		activity.importantLevel = String.valueOf((Object) activity.adapter.getItem(position));
		Intent intent = new Intent();
		intent.putExtra("importantLevel", activity.importantLevel);
		// The result must be set before finish() for the calling screen to receive it.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.setOutAnim(true);
		activity.finish();
	}
}
