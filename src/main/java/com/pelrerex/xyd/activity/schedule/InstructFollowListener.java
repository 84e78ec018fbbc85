/*
 * Handles the server reply to a follow request on the instruction detail page. Every outcome
 * re-enables the tapped view. Only success puts the followed icon on the right title text and sets
 * the dictate's isFollow to 1, the value the detail loader reads as followed. Only a
 * server-reported failure toasts its message; transport failures and request errors stay silent.
 */
package com.pelrerex.xyd.activity.schedule;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.InstructInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 关注框结果监听器,已关注反馈
 */
class InstructFollowListener implements OnResponseListener {
    /** 主体引用 **/
    final ScheduleInstructDetailActivity activity;
    /** 触发点击的视图引用 **/
    private final TextView view;
    /** 触发点击的日程数据对象 **/
    private final InstructInfo info;

    /** 构造方法 **/
    InstructFollowListener(ScheduleInstructDetailActivity activity, TextView view, InstructInfo info) {
        this.activity = activity;
        this.view = view;
        this.info = info;
    }

    @Override
    public void onFailure(String message) {
        view.setEnabled(true);
    }

    @Override
    public void OnRequestError(String message) {
        view.setEnabled(true);
    }

    @Override
    public void onResponseSucess(int requestCode, Object responseBody) {
        Drawable mDrawable = activity.getResources().getDrawable(R.drawable.message_attend);
        // Bounds are set to the icon's minimum size first, because setCompoundDrawables draws with
        // the drawable's existing bounds.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        activity.rightTitleText.setCompoundDrawables(mDrawable, null, null, null);

        view.setEnabled(true);
        // Keeps the stored dictate in step with the icon just shown.
        info.getDictate().setIsFollow(1);
    }

    @Override
    public void onResponseFail(String message) {
        view.setEnabled(true);
        ToastUtil.showCenter(activity, message);
    }
}
