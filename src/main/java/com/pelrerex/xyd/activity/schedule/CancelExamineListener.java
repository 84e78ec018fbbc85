/*
 * Handles the response to cancelling an application from ExamineDetailActivity. Success shows a
 * bottom toast saying the cancel succeeded and closes the activity. A server rejection toasts its
 * message, and failures and request errors do nothing.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class CancelExamineListener implements OnResponseListener {
    final ExamineDetailActivity activity;

    CancelExamineListener(ExamineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void OnRequestError(String msg) {

    }

    @Override
    public void onResponseSucess(int requestCode, Object result) {
        ToastUtil.showBottom(activity, "取消成功");
        activity.finish();
    }

    @Override
    public void onResponseFail(String msg) {
        ToastUtil.showCenter(activity, msg);
    }
}
