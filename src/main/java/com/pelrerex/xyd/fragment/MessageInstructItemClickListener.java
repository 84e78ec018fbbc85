/*
 * Opens ScheduleInstructDetailActivity for a tapped instruct message. The click position is one
 * higher than the messages index (pos 1 reads index 0), so pos must be at least 1. A read state of
 * 0 triggers markRead with getMsgId() and an unread=true extra, while the id extra is taken from
 * getId().
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.ScheduleInstructDetailActivity;

class MessageInstructItemClickListener implements AdapterView.OnItemClickListener {
	final MessageInstructFragment fragment;
	MessageInstructItemClickListener(MessageInstructFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(fragment.getActivity(), ScheduleInstructDetailActivity.class);
		if(fragment.messages.get(pos - 1).getReadState() == 0){//标记已读
			fragment.markRead(fragment.messages.get(pos-1).getMsgId());
			intent.putExtra("unread", true);
		}
		intent.setAction("message detail");
		intent.putExtra("id", fragment.messages.get(pos - 1).getId());
		fragment.startActivity(intent);
		// This has to follow startActivity immediately for the tran_in/tran_out animation to
		// apply.
		fragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

}
