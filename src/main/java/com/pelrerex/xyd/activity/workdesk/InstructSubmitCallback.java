/*
 * Handles the reply to submitting an instruct. Every outcome closes the progress dialog. Success
 * shows a toast, posts an event so subscribers to the instruct-list refresh tag reload, then sets
 * the exit animation and finishes. A server-side failure shows its message as a toast and leaves
 * the screen open for another try.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class InstructSubmitCallback implements OnResponseListener {
    final InstructDetailActivity activity;
    InstructSubmitCallback(InstructDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String error) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String error) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int operation, Object object) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, "提交成功");
        //通知指令列表刷新
        EventBus.getDefault()
                .post(1, "com.pelrerex.xyd.instructlist.refresh");
        activity.setOutAnim(true);
        activity.finish();
    }

    @Override
    public void onResponseFail(String msg) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, msg);
    }
}
