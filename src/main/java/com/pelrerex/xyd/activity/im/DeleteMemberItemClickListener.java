/*
 * Lets a tap on a row of the member-removal list toggle that row's selection in the activity's
 * adapter, passing the tapped position unchanged.
 */
package com.pelrerex.xyd.activity.im;

import android.view.View;
import android.widget.AdapterView;

class DeleteMemberItemClickListener implements AdapterView.OnItemClickListener {
    final DeleteMememberActivity activity;

    DeleteMemberItemClickListener(DeleteMememberActivity deleteMememberActivity) {
        activity = deleteMememberActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.toggleSelection(position);
    }
}
