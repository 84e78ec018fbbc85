/*
 * Opens AnnounceDetailActivity for the tapped announce message, marking the message read first
 * when its readState is 0.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.AnnounceDetailActivity;
import com.pelrerex.xyd.bean.MessageInfo;

class MessageAnnounceItemClickListener implements AdapterView.OnItemClickListener {
    final MessageAnnounceFragment messageAnnounceFragment;

    MessageAnnounceItemClickListener(MessageAnnounceFragment messageAnnounceFragment) {
        this.messageAnnounceFragment = messageAnnounceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) return; // the list header
        Intent intent = new Intent(messageAnnounceFragment.getActivity(), AnnounceDetailActivity.class);
        // Because of the header, row position p reads messages.get(p - 1), so position 1 is the
        // first message.
        if (((MessageInfo) messageAnnounceFragment.messages.get(position - 1)).getReadState()==0){
            // setReadState takes the msgId, while the detail screen gets getId() below. The unread
            // extra is only added for messages whose readState was 0.
            messageAnnounceFragment.setReadState(((MessageInfo) messageAnnounceFragment.messages.get(position - 1)).getMsgId());
            intent.putExtra("unread",true);
        }
        intent.setAction("message detail");
        intent.putExtra("id", ((MessageInfo) messageAnnounceFragment.messages.get(position - 1)).getId());
        messageAnnounceFragment.startActivity(intent);
        // Applies the tran_in and tran_out animations to the activity just started.
        messageAnnounceFragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }
}
