/*
 * Handles the response to an unfollow request from ExamineDetailActivity. The given TextView is
 * re-enabled on all four outcomes. Only success swaps the title-bar button icon and clears the
 * follow flag on the held ExamineData's application info. A server rejection also shows its
 * message as a centered toast.
 */
package com.pelrerex.xyd.activity.schedule;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ExamineData;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class UnattendFollowListener implements OnResponseListener {

    final ExamineDetailActivity activity;
    private final TextView view;
    private final ExamineData data;

    UnattendFollowListener(ExamineDetailActivity activity, TextView view, ExamineData data) {
        this.activity = activity;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onFailure(String msg) {
        view.setEnabled(true);
    }

    @Override
    public void OnRequestError(String msg) {
        view.setEnabled(true);
    }

    @Override
    public void onResponseSucess(int requestCode, Object result) {
        Drawable attendDraw = activity.getResources().getDrawable(R.drawable.message_unattend);
        // Bounds must be set because setCompoundDrawables draws with the drawable's current
        // bounds.
        attendDraw.setBounds(0, 0, attendDraw.getMinimumWidth(), attendDraw.getMinimumHeight());
        activity.rightButtonText.setCompoundDrawables(attendDraw, null, null, null);
        view.setEnabled(true);
        // Clearing the flag keeps the held data in step, so later reads of isFollow see the
        // unfollowed state.
        data.getApplicationInfo().setFollow(false);
    }

    @Override
    public void onResponseFail(String msg) {
        view.setEnabled(true);
        ToastUtil.showCenter(activity, msg);
    }
}
