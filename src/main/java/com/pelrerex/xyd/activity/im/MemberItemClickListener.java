/*
 * Routes taps on the discussion member grid by position. The last position, or the last two for
 * the creator, act as controls instead of members. The last position opens the member-removal
 * screen for the creator and the contact picker otherwise. For the creator, the position before it
 * also opens the picker. Every other position opens the contact page for the ID at that index.
 */
package com.pelrerex.xyd.activity.im;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.my.ContactInfoActivity;

import java.util.ArrayList;

class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final DiscuessGroupSetActivity activity;

    MemberItemClickListener(DiscuessGroupSetActivity discuessGroupSetActivity) {
        activity = discuessGroupSetActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example for a non-creator: with a list of size 5, position 4 opens the picker and
        // positions 0 to 3 open contact pages.
        if (!activity.isCreator) {
            if (position == activity.membersAdapter.getMemberIds().size() - 1) {
                Intent i = new Intent(activity, AtOthersActivity.class);
                // The cast needs getMemberIdList to hold an ArrayList at runtime; the picker's
                // result returns under request code 2.
                i.putStringArrayListExtra("checkedEnableList", (ArrayList<String>) activity.discussion.getMemberIdList());
                activity.startActivityForResult(i, 2);
            } else {
                Intent i = new Intent(activity, ContactInfoActivity.class);
                i.putExtra("uid", activity.membersAdapter.getMemberIds().get(position));
                activity.startActivity(i);
            }
        } else {
            // Example for the creator: with size 6, position 5 opens removal, position 4 the
            // picker, and positions 0 to 3 contact pages.
            if (position == activity.membersAdapter.getMemberIds().size() - 1) {
                Intent i = new Intent(activity, DeleteMememberActivity.class);
                i.putStringArrayListExtra("members", (ArrayList<String>) activity.discussion.getMemberIdList());
                // The creator ID travels with the member list, and the result returns under
                // request code 3.
                i.putExtra("createId", activity.discussion.getCreatorId());
                activity.startActivityForResult(i, 3);
            } else if (position == activity.membersAdapter.getMemberIds().size() - 2) {
                Intent i = new Intent(activity, AtOthersActivity.class);
                i.putStringArrayListExtra("checkedEnableList", (ArrayList<String>) activity.discussion.getMemberIdList());
                activity.startActivityForResult(i, 2);
            } else {
                Intent i = new Intent(activity, ContactInfoActivity.class);
                i.putExtra("uid", activity.membersAdapter.getMemberIds().get(position));
                activity.startActivity(i);
            }
        }
    }
}
