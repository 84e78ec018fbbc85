/*
 * Handles the response to a follow request from ExamineDetailActivity. The given TextView is
 * re-enabled on all four outcomes. Only success swaps the title-bar button icon and sets the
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

class AttendFollowListener implements OnResponseListener {

    final ExamineDetailActivity activity;
    private final TextView view;
    private final ExamineData data;

    AttendFollowListener(ExamineDetailActivity activity, TextView view, ExamineData data) {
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
        Drawable unattendDraw = activity.getResources().getDrawable(R.drawable.message_attend);
        // Bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // uses the drawable's current bounds as they are.
        unattendDraw.setBounds(0, 0, unattendDraw.getMinimumWidth(), unattendDraw.getMinimumHeight());
        activity.rightButtonText.setCompoundDrawables(unattendDraw, null, null, null);
        view.setEnabled(true);
        data.getApplicationInfo().setFollow(true);
    }

    @Override
    public void onResponseFail(String msg) {
        view.setEnabled(true);
        ToastUtil.showCenter(activity, msg);
    }
}
