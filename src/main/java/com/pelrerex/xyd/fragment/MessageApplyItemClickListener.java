/*
 * Opens the detail screen for a tapped apply message, chosen by its followType: followReq opens
 * ApplyDetailActivity and followAudit opens ExamineDetailActivity. Any other followType, including
 * null, makes the tap do nothing.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.ExamineDetailActivity;
import com.pelrerex.xyd.activity.workdesk.ApplyDetailActivity;
import com.pelrerex.xyd.bean.MessageInfo;

class MessageApplyItemClickListener implements AdapterView.OnItemClickListener {
    final MessageApplyFragment messageApplyFragment;

    MessageApplyItemClickListener(MessageApplyFragment messageApplyFragment) {
        this.messageApplyFragment = messageApplyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) return; // the list header
        // Row position p reads messages.get(p - 1) because the header takes position 0, so
        // position 2 is the second message.
        if ("followReq".equals(((MessageInfo) messageApplyFragment.messages.get(position - 1)).getFollowType())) {
            Intent intent = new Intent(messageApplyFragment.getActivity(), ApplyDetailActivity.class);
            // An unread message (readState 0) is marked read through setReadState with its msgId,
            // and the unread extra tells the detail screen about it.
            if (((MessageInfo) messageApplyFragment.messages.get(position - 1)).getReadState() == 0) {
                messageApplyFragment.setReadState(((MessageInfo) messageApplyFragment.messages.get(position - 1)).getMsgId());
                intent.putExtra("unread", true);
            }
            intent.setAction("message detail");
            // The detail screen is keyed by getId(), not by the msgId used for the read state.
            intent.putExtra("id", ((MessageInfo) messageApplyFragment.messages.get(position - 1)).getId());
            messageApplyFragment.startActivity(intent);
            messageApplyFragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if ("followAudit".equals(((MessageInfo) messageApplyFragment.messages.get(position - 1)).getFollowType())) {
            // Same steps as the followReq branch; only the target activity differs.
            Intent intent = new Intent(messageApplyFragment.getActivity(), ExamineDetailActivity.class);
            if (((MessageInfo) messageApplyFragment.messages.get(position - 1)).getReadState() == 0) {
                messageApplyFragment.setReadState(((MessageInfo) messageApplyFragment.messages.get(position - 1)).getMsgId());
                intent.putExtra("unread", true);
            }
            intent.setAction("message detail");
            intent.putExtra("id", ((MessageInfo) messageApplyFragment.messages.get(position - 1)).getId());
            messageApplyFragment.startActivity(intent);
            // tran_in and tran_out animate the transition into the detail screen.
            messageApplyFragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }
}
