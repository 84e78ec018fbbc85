/*
 * Handles the reply to an instruction submit on the detail page. When stateAction is "accomplish",
 * success chains into updateInstructState with the progress dialog still open. Otherwise success
 * dismisses the dialog, toasts, posts the instruct refresh event and closes the page. Every
 * failure dismisses the dialog, and only a server-reported one toasts its message.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * 表单提交监听
 */
class InstructFinishSubmitListener implements OnResponseListener {
    /** 主体引用 **/
    final ScheduleInstructDetailActivity activity;

    /** 构造方法 **/
    InstructFinishSubmitListener(ScheduleInstructDetailActivity activity) {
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
        // stateAction must not be null, since equals is called on it.
        if (activity.stateAction.equals("accomplish")) {
            activity.updateInstructState();
        } else {
            // 关闭进度框
            activity.progressDialog.dismiss();
            ToastUtil.showCenter(activity, "提交成功");
            // Value 1 is posted under the instruct refresh tag before finish(), while this page
            // still exists.
            EventBus.getDefault().post(1, "com.pelrerex.xyd.schedule.instruct.refresh");
            activity.setOutAnim(true);
            activity.finish();// 刷新以后应该关闭当前页面，跳转到上个页面
        }
    }

    @Override
    public void onResponseFail(String message) {
        // 关闭进度框
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, message);
    }
}
