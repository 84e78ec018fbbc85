/*
 * Handles the answer to an unfollow request for one plan row. Every outcome re-enables the row's
 * layout. Only success shows the unfollowed icon, sets isFollow to 0 on the plan item and
 * refreshes the adapter. A server-side failure also shows its message as a centered toast.
 */
package com.pelrerex.xyd.activity.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.PlanListItemInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class PlanUnfollowResponseListener implements OnResponseListener {
    final PlanListAdapter adapter;
    private final int position;
    private final ImageView icon;
    private final LinearLayout layout;

    PlanUnfollowResponseListener(PlanListAdapter adapter, LinearLayout layout, ImageView icon, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.icon = icon;
        this.position = position;
    }

    @Override
    public void onFailure(String errorMsg) {
        layout.setEnabled(true);
    }

    @Override
    public void OnRequestError(String errorMsg) {
        layout.setEnabled(true);
    }

    @Override
    public void onResponseSucess(int responseTag, Object r) {
        icon.setImageResource(R.drawable.unattend);
        layout.setEnabled(true);
        ((PlanListItemInfo) adapter.planItems.get(position)).setIsFollow(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFail(String msg) {
        layout.setEnabled(true);
        ToastUtil.showCenter(adapter.context, msg);
    }

}
