/*
 * Handles the reply to a schedule save sent from the detail screen. Each of the four callbacks
 * closes the activity's progress dialog. Only success also posts a refresh event and closes the
 * screen, and a failed response shows its message.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * @description 保存日程监听
 */
class SaveScheduleListener implements OnResponseListener {
    final ScheduleDetailActivity activity;

    SaveScheduleListener(ScheduleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String errorMessage) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int msgType, Object result) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, "保存成功");
        // ScheduleListActivity.refreshList subscribes to this tag and reloads its list from page
        // one; the posted value 1 is not used there.
        EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.schedule.refresh");
        activity.setOutAnim(true);
        activity.finish();
    }

    @Override
    public void onResponseFail(String message) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, message);
    }
}
