/*
 * Handles the reply to the instruction form submit. Every outcome dismisses the progress dialog
 * first. Success toasts, posts value 1 under the instruct refresh tag, sets the exit animation
 * flag and closes the page; a server failure toasts its message, while transport failures and
 * request errors show nothing more.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * 表单提交监听
 */
class ScheduleInstructSubmitListener implements OnResponseListener {
    /** 主体引用 **/
    final ScheduleInstructDetailActivity activity;

    /** 构造方法 **/
    ScheduleInstructSubmitListener(ScheduleInstructDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        // 关闭进度框
        activity.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String message) {
        // 关闭进度框
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int requestCode, Object responseBody) {
        // 关闭进度框
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, "提交成功");
        // Posted before finish(), so the refresh event goes out while this page still exists.
        EventBus.getDefault().post(1, "com.pelrerex.xyd.schedule.instruct.refresh");
        activity.setOutAnim(true);
        activity.finish();// 刷新以后应该关闭当前页面，跳转到上个页面
    }

    @Override
    public void onResponseFail(String message) {
        // 关闭进度框
        activity.progressDialog.dismiss();

        ToastUtil.showCenter(activity, message);
    }
}
