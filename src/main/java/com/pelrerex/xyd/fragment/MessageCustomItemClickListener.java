/*
 * Opens the detail screen matching a tapped custom message's followType. followTrack and
 * followTrackEvaluate open FollowUpDetailActivity and are told apart by the intent action.
 * followSchedule and followScheduleRemind open ScheduleDetailActivity and are told apart by a type
 * extra. Every handled branch first marks an unread message read, then starts the activity with
 * the message id and the tran_in and tran_out animations.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.FollowUpDetailActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleDetailActivity;
import com.pelrerex.xyd.bean.MessageInfo;

class MessageCustomItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCustomFragment messageCustomFragment;

    MessageCustomItemClickListener(MessageCustomFragment messageCustomFragment) {
        this.messageCustomFragment = messageCustomFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) return; // the list header
        // Row position p reads messages.get(p - 1) because the header takes position 0; position 4
        // shows messages.get(3).
        if ("followTrack".equals(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getFollowType())) {
            Intent intent = new Intent(messageCustomFragment.getActivity(), FollowUpDetailActivity.class);
            // When readState is 0, setReadState is called with the msgId and the unread extra is
            // set; otherwise the screen opens without that extra.
            if (((MessageInfo) messageCustomFragment.messages.get(position - 1)).getReadState() == 0) {
                messageCustomFragment.setReadState(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getMsgId());
                intent.putExtra("unread", true);
            }
            intent.setAction("message detail");
            // The detail screen receives getId(), a different accessor from the getMsgId() used
            // for the read state.
            intent.putExtra("id", ((MessageInfo) messageCustomFragment.messages.get(position - 1)).getId());
            messageCustomFragment.startActivity(intent);
            messageCustomFragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if ("followTrackEvaluate".equals(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getFollowType())) {
            Intent intent = new Intent(messageCustomFragment.getActivity(), FollowUpDetailActivity.class);
            if (((MessageInfo) messageCustomFragment.messages.get(position - 1)).getReadState() == 0) {
                messageCustomFragment.setReadState(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getMsgId());
                intent.putExtra("unread", true);
            }
            // Same activity as followTrack, but the action is "comment" instead of "message
            // detail"; this is the only difference between the two branches.
            intent.setAction("comment");
            intent.putExtra("id", ((MessageInfo) messageCustomFragment.messages.get(position - 1)).getId());
            messageCustomFragment.startActivity(intent);
            messageCustomFragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if ("followSchedule".equals(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getFollowType())) {
            Intent intent = new Intent(messageCustomFragment.getActivity(), ScheduleDetailActivity.class);
            if (((MessageInfo) messageCustomFragment.messages.get(position - 1)).getReadState() == 0) {
                messageCustomFragment.setReadState(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getMsgId());
                intent.putExtra("unread", true);
            }
            intent.setAction("message detail");
            // The type extra carries the followType, the only value that separates this intent
            // from the followScheduleRemind one.
            intent.putExtra("type", "followSchedule");
            intent.putExtra("id", ((MessageInfo) messageCustomFragment.messages.get(position - 1)).getId());
            messageCustomFragment.startActivity(intent);
            messageCustomFragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if ("followScheduleRemind".equals(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getFollowType())) {
            Intent intent = new Intent(messageCustomFragment.getActivity(), ScheduleDetailActivity.class);
            if (((MessageInfo) messageCustomFragment.messages.get(position - 1)).getReadState() == 0) {
                messageCustomFragment.setReadState(((MessageInfo) messageCustomFragment.messages.get(position - 1)).getMsgId());
                intent.putExtra("unread", true);
            }
            intent.setAction("message detail");
            // Mirrors the followSchedule branch, with the type extra set to followScheduleRemind.
            intent.putExtra("type", "followScheduleRemind");
            intent.putExtra("id", ((MessageInfo) messageCustomFragment.messages.get(position - 1)).getId());
            messageCustomFragment.startActivity(intent);
            // No else branch follows, so a message with an unlisted or null followType is neither
            // marked read nor opened.
            messageCustomFragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }
}
