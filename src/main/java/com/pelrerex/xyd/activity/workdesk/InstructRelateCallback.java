/*
 * Handles the reply to linking an instruct. Every outcome closes the progress dialog, and a
 * failure message from the server is shown as a toast. Success confirms the link with a toast,
 * sets the exit animation and closes the screen.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class InstructRelateCallback implements OnResponseListener {

    final InstructDetailActivity activity;

    InstructRelateCallback(InstructDetailActivity activity) {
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
        // The dialog is closed before finish so it is not left attached to a finishing activity.
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, "关联成功");
        activity.setOutAnim(true);
        activity.finish();
    }

    @Override
    public void onResponseFail(String msg) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, msg);
    }
}
