/*
 * Handles a tap in the company-size list. It marks the row, stores the row's text in the activity,
 * returns that text to the caller under the "companySize" extra with RESULT_OK, and closes the
 * screen, so one tap both selects and confirms.
 */
package com.pelrerex.xyd.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CompanySizeItemClickListener implements AdapterView.OnItemClickListener{

	CompanySizeItemClickListener(ChooseCompanySizeActivity activity){
		this.activity = activity;
	}
	
	final ChooseCompanySizeActivity activity;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.selectPosition(position);
		activity.dimensions = String.valueOf(activity.adapter.getItem(position));
		Intent resultIntent = new Intent();
		resultIntent.putExtra("companySize", activity.dimensions);
		activity.setResult(Activity.RESULT_OK, resultIntent );
		activity.setOutAnim(true);
		activity.finish();
	}

	
}
