/*
 * Handles the reply to an unfollow request on the detail screen. Every outcome re-enables the text
 * view passed in. On success it switches the title's right icon to the unfollowed drawable and
 * clears the follow flag on the given record. A server-side failure also shows the returned
 * message centred; network failure and request errors are silent.
 */
package com.pelrerex.xyd.activity.crm;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.TrackRecordInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class UnfollowResponseListener implements OnResponseListener {
    final FollowUpDetailActivity activity;
    private final TextView textView;
    private final TrackRecordInfo record;

    UnfollowResponseListener(FollowUpDetailActivity activity, TextView textView, TrackRecordInfo trackRecordInfo) {
        this.activity = activity;
        this.textView = textView;
        this.record = trackRecordInfo;
    }

    @Override
    public void onFailure(String failInfo) {
        textView.setEnabled(true);

    }

    @Override
    public void OnRequestError(String error) {
        textView.setEnabled(true);

    }

    @Override
    public void onResponseSucess(int arg0, Object o) {
        Drawable drawable = activity.getResources().getDrawable(R.drawable.message_unattend);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
        // the bounds already on the drawable.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.rightTitleView.setCompoundDrawables(drawable, null, null, null);
        textView.setEnabled(true);
        // Only the record passed to the constructor is changed, so its follow flag now matches the
        // icon just shown.
        record.setFollow(false);
    }

    @Override
    public void onResponseFail(String info) {
        textView.setEnabled(true);
        ToastUtil.showCenter(activity, info);
    }
}
