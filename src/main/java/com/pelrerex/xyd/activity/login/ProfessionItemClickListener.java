/*
 * Forwards a tap on the profession list to the adapter's toggleItem with the tapped position; the
 * activity itself stores nothing here.
 */
package com.pelrerex.xyd.activity.login;

import android.view.View;
import android.widget.AdapterView;

class ProfessionItemClickListener implements AdapterView.OnItemClickListener {

	ProfessionItemClickListener(ChooseProfessionActivity activity){
		this.activity = activity;
	}
	
	final ChooseProfessionActivity activity;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.toggleItem(position);
	}
	
	
}
