/*
 * Handles the reply to saving an instruct. Every outcome closes the progress dialog. Success shows
 * a toast, posts an event so subscribers to the instruct-list refresh tag reload, then sets the
 * exit animation and finishes. A server-side failure shows its message as a toast and leaves the
 * screen open so the user can try again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class InstructSaveCallback implements OnResponseListener {
    final InstructDetailActivity activity;
    InstructSaveCallback(InstructDetailActivity activity) {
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
        ToastUtil.showCenter(activity, "提交成功");
        //通知指令列表刷新
        EventBus.getDefault()
                .post(1, "com.pelrerex.xyd.instructlist.refresh");
        activity.setOutAnim(true);
        activity.progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onResponseFail(String msg) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, msg);
    }
}
