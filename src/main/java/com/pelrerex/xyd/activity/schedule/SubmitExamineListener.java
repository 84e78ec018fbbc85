/*
 * Handles the response to submitting an approval from ExamineDetailActivity. The progress dialog
 * is dismissed on all four outcomes. Success toasts, posts an empty-string event under the
 * examine-list refresh tag, sets the out animation flag to false and closes the activity. A server
 * rejection toasts its message.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class SubmitExamineListener implements OnResponseListener {

    final ExamineDetailActivity activity;

    SubmitExamineListener(ExamineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String msg) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int requestCode, Object result) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, "提交成功");
        EventBus.getDefault().post("", "com.pelrerex.xyd.examinelist.refresh");
        activity.setOutAnim(false);
        activity.finish();
    }

    @Override
    public void onResponseFail(String msg) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, msg);
    }
}
