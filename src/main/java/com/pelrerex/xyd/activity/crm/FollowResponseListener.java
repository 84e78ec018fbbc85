/*
 * Handles the reply to a follow request on the detail screen. Whatever the outcome, it re-enables
 * the text view passed in. On success it swaps the title's right icon to the followed drawable and
 * marks the given record as followed. A server-side failure also shows the returned message
 * centred; network failure and request errors show nothing.
 */
package com.pelrerex.xyd.activity.crm;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.TrackRecordInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class FollowResponseListener implements OnResponseListener {
    final FollowUpDetailActivity activity;
    private final TextView textView;
    private final TrackRecordInfo record;

    FollowResponseListener(FollowUpDetailActivity activity, TextView textView, TrackRecordInfo trackRecordInfo) {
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
        Drawable drawable = activity.getResources().getDrawable(R.drawable.message_attend);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activity.rightTitleView.setCompoundDrawables(drawable, null, null, null);
        textView.setEnabled(true);
        // Only the record handed to the constructor is updated; its follow flag is what the detail
        // screen reads on the next load's icon choice.
        record.setFollow(true);
    }

    @Override
    public void onResponseFail(String info) {
        textView.setEnabled(true);
        ToastUtil.showCenter(activity, info);
    }
}
