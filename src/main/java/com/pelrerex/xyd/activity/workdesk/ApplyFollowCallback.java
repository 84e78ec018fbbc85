/*
 * Handles the server's reply to a request that clears the follow flag on an application. Every
 * callback re-enables the tapped view so it can be pressed again. On success, the right title icon
 * switches to the not-followed drawable and the cached ApplicationInfo is marked unfollowed, which
 * keeps the screen and the model in step.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ApplyInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ApplyFollowCallback implements OnResponseListener {

    /**
     * Model whose follow flag is cleared on success.
     */
    private final ApplyInfo info;
    /**
     * View that is re-enabled on every outcome, whether the request succeeds or fails.
     */
    private final TextView view;
    final ApplyDetailActivity activity;

    ApplyFollowCallback(
            ApplyDetailActivity applyDetailActivity, TextView view, ApplyInfo info) {
        this.activity = applyDetailActivity;
        this.view = view;
        this.info = info;
    }

    @Override
    public void onFailure(String error) {
        view.setEnabled(true);
    }

    @Override
    public void OnRequestError(String error) {
        view.setEnabled(true);
    }

    @Override
    public void onResponseSucess(int operation,
                                 Object object) {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to the drawable's minimum size first.
        Drawable UnfollowDrawable = activity.getResources().getDrawable(
                R.drawable.message_unattend);
        UnfollowDrawable.setBounds(0, 0, UnfollowDrawable
                .getMinimumWidth(), UnfollowDrawable
                .getMinimumHeight());
        activity.rightTitleText.setCompoundDrawables(
                UnfollowDrawable, null, null,
                null);
        view.setEnabled(true);
        info.getApplicationInfo().setFollow(false);
    }

    @Override
    public void onResponseFail(String msg) {
        view.setEnabled(true);
        ToastUtil.showCenter(activity, msg);
    }
}
