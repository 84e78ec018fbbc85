/*
 * Handles the reply to an unfollow request for one row of ApplyListAdapter. Every outcome
 * re-enables the tapped layout. A success also switches the icon to the unattend drawable and
 * clears the followed flag on the item. A rejection shows its description as a centred toast.
 */
package com.pelrerex.xyd.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ApplyUnfollowListener implements OnResponseListener {
    ApplyUnfollowListener(final ApplyListAdapter adapter, final LinearLayout layout, final ImageView imageView, final int position){this.adapter=adapter;this.layout=layout;this.imageView=imageView;this.position=position;}private final ApplyListAdapter adapter;
    private final int position;
    private final LinearLayout layout;
    private final ImageView imageView;
    @Override
    public void onFailure(String msg) {
    	layout.setEnabled(true);
    }

    @Override
    public void OnRequestError(String msg) {
    	layout.setEnabled(true);
    }

    @Override
    public void onResponseSucess(int tag, Object obj) {
    	imageView.setImageResource(R.drawable.unattend);
		layout.setEnabled(true);
		// The index was captured at construction and is only used here, so it picks whatever item
		// sits at that index when the response arrives.
		adapter.items.get(position).setFollow(false);
		adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFail(String desc) {
    	layout.setEnabled(true);
        ToastUtil.showCenter(adapter.context, desc);
    }

}
