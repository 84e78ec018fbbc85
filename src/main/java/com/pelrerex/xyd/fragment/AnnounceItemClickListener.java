/*
 * Opens AnnounceDetailActivity for a tapped row of AttendAnnounceFragment's list, passing that
 * row's item id as the "id" extra and starting the screen with the tran_in/tran_out slide pair.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.AnnounceDetailActivity;
import com.pelrerex.xyd.bean.AnnounceListItemInfo;

class AnnounceItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Supplies both the items list indexed on each click and the activity used as the Intent's
	 * context.
	 */
	final AttendAnnounceFragment fragment;

	AnnounceItemClickListener(AttendAnnounceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) return; // the list header
		Intent intent = new Intent(fragment.getActivity(),
				AnnounceDetailActivity.class);
		intent.setAction("item detail");
		// Positions run one ahead of items: position 1 opens items.get(0).
		intent.putExtra("id",
				((AnnounceListItemInfo) fragment.items.get(position - 1)).getId());
		fragment.startActivity(intent);
		// Called directly after startActivity so these animations replace the default transition
		// for this launch.
		fragment.getActivity().overridePendingTransition(R.anim.tran_in,
				R.anim.tran_out);
	}

}
