/*
 * Opens EssayOnlyReadDetailActivity for a tapped essay row. The intent passes the row's id with
 * action "item detail" and uses the slide transition, and the header at position 0 is skipped.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.EssayOnlyReadDetailActivity;

class AttendEssayItemClickListener implements AdapterView.OnItemClickListener {
	final AttendEssayFragment fragment;

	AttendEssayItemClickListener(AttendEssayFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		if (position == 0) return; // the list header
		Intent intent = new Intent(fragment.getActivity(),
				EssayOnlyReadDetailActivity.class);
		intent.setAction("item detail");
		// Position p reads items.get(p - 1), so the first row below the header is items[0].
		intent.putExtra("id", fragment.items.get(position - 1).getId());
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.tran_in,
				R.anim.tran_out);
	}

}
