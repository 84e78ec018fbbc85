/*
 * Opens the detail screen for a tapped contract row, passing that contract's id as the "id" extra
 * and using the slide animations.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;

class ContractItemClickListener implements AdapterView.OnItemClickListener {
	final ContractListActivity listActivity;

	ContractItemClickListener(ContractListActivity activity) {
		listActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent i = new Intent(listActivity,
				ContractDetailActivity.class);
		i.setAction("item detail");
		// the list has a header row, so positions start at 1
		i.putExtra("id", listActivity.contracts.get(arg2 - 1).getId());
		listActivity.startActivity(i);
		listActivity.overridePendingTransition(R.anim.tran_in,
				R.anim.tran_out);
	}

}
