/*
 * Opens PlanDetailActivity for a tapped plan message and skips the header row. An unread message,
 * with read state 0, is marked read by its message id before the activity starts. It is also
 * flagged to the detail screen with the "unread" extra, while the "id" extra carries the row's id,
 * a separate field from the message id.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.PlanDetailActivity;

class MessagePlanItemClickListener implements AdapterView.OnItemClickListener {
	final MessagePlanFragment fragment;

	MessagePlanItemClickListener(MessagePlanFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		if (position == 0) return; // the list header
		Intent intent = new Intent(fragment.getActivity(), PlanDetailActivity.class);
		// Positions run one ahead of the list, so position 1 is messages.get(0).
		if(fragment.messages.get(position - 1).getReadState() == 0) {	//标记已读
			fragment.markRead(fragment.messages.get(position - 1).getMsgId());
			intent.putExtra("unread", true);
		};
		intent.setAction("message detail");
		intent.putExtra("id", fragment.messages.get(position - 1).getId());
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.tran_in,
				R.anim.tran_out);
	}

}
