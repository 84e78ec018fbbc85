/*
 * Turns the schedule-count response into the tab badge. It stores the counts on the activity, sums
 * the four pending categories into lastCount, updates the badge, and broadcasts the full result to
 * schedule-refresh subscribers.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.bean.result.GetScheduleCountResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

//日程数目监听器
class ScheduleCountListener implements OnResponseListener {
    final MainActivity mainActivity;

    ScheduleCountListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onFailure(String arg0) {

    }

    @Override
    public void OnRequestError(String arg0) {
        // Request errors and server failures show the message as a toast; onFailure stays silent.
        ToastUtil.showBottom(mainActivity, arg0);
    }

    @Override
    public void onResponseSucess(int arg0, Object arg1) {
        if (arg1 instanceof GetScheduleCountResultBean) {
            GetScheduleCountResultBean result = (GetScheduleCountResultBean) arg1;
            mainActivity.scheduleCount = result.getData();
            // For example, dictate 2, audit 1, follow 0 and message 3 give a lastCount of 6, which
            // the badge then shows.
            mainActivity.lastCount = mainActivity.scheduleCount.getDictateDo()
                    + mainActivity.scheduleCount.getAuditDo()
                    + mainActivity.scheduleCount.getFollowDo()
                    + mainActivity.scheduleCount.getMessageDo();
            // Any total of zero or below is passed as 0, so a negative sum never reaches the
            // badge.
            if (mainActivity.lastCount > 0) {
                mainActivity.updateScheduleBadge(mainActivity.lastCount);
            } else {
                mainActivity.updateScheduleBadge(0);
            }
            // The event is posted whatever the total is, including 0.
            EventBus.getDefault().post(result, "com.pelrerex.xyd.schedule.refresh.all");
        }
    }

    @Override
    public void onResponseFail(String arg0) {
        ToastUtil.showBottom(mainActivity, arg0);
    }

}
