/*
 * Handles the reply to submitting a work plan. Every outcome closes the progress dialog. Success
 * shows a toast and posts a ScreenStateInfo carrying the activity's plan type name and code to the
 * plan-list refresh tag, so the list reloads for that type. It then sets the exit animation and
 * finishes. A server-side failure shows its message as a toast.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class PlanSubmitCallback implements OnResponseListener {

    final PlanDetailActivity activity;

    PlanSubmitCallback(PlanDetailActivity activity) {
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
        // The event carries the plan type rather than a plain flag, so subscribers know which type
        // was submitted.
        ScreenStateInfo info = new ScreenStateInfo();
        info.setName(activity.typeName);
        info.setCode(activity.typeCode);
        //通知工作计划列表刷新
        EventBus.getDefault()
                .post(info, "com.pelrerex.xyd.planlist.refresh");
        activity.setOutAnim(true);
        activity.finish();
    }

    @Override
    public void onResponseFail(String msg) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, msg);
    }
}
