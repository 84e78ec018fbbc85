/*
 * Opens the read-only essay detail when a list row is tapped, sending the item detail action and
 * the essay id, and plays the slide-in transition.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.EssayItemInfo;

class EssayListItemClickListener implements AdapterView.OnItemClickListener {
	final EssayListActivity activity;

	EssayListItemClickListener(EssayListActivity essayListActivity) {
		this.activity = essayListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, EssayOnlyReadDetailActivity.class);
		intent.setAction("item detail");
		// List positions are one ahead of essayItems, so position 1 opens essayItems index 0.
		intent.putExtra("id", ((EssayItemInfo) this.activity.essayItems.get(position - 1)).getId());
		this.activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}
}
