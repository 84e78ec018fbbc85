/*
 * Fills the read-only plan detail screen from a GetPlanDetailResultBean. On success, the plan's
 * title, type, dates, executor, participants and content are copied into activity fields and then
 * into their views. The KPI list is drawn only when the server sends one. A transport failure or
 * request error only closes the progress dialog, and a server-side failure shows its message as a
 * toast.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.text.TextUtils;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.PlanUser;
import com.pelrerex.xyd.bean.result.GetPlanDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class OriginalPlanDetailCallback implements OnResponseListener {

    final OriginalPlanDetailActivity activity;

    OriginalPlanDetailCallback(OriginalPlanDetailActivity activity) {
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
        String startTime;
        String endTime;
        StringBuilder participants;
        GetPlanDetailResultBean planDetailResultBean = (GetPlanDetailResultBean) object;
        activity.planInfo = planDetailResultBean.getData();
        activity.planTitle = activity.planInfo.getPlan().getTitle();
        activity.planTypeName = activity.planInfo.getPlan().getTypeName();
        // Begin and end times are turned into Chinese-format dates by ChineseDateParser before
        // display.
        startTime = ChineseDateParser.toChineseDate(activity.planInfo
                .getPlan().getBeginTime());
        endTime = ChineseDateParser.toChineseDate(activity.planInfo.getPlan()
                .getEndTime());
        activity.executorName = activity.planInfo.getPlan().getExecutantName();
        List<PlanUser> planUsers = activity.planInfo.getPlanUsers();
        participants = new StringBuilder();
        if (planUsers != null) {
            // Every name is followed by a comma, so users A and B give "A,B,". With no users, the
            // field shows empty text.
            for (PlanUser option : planUsers) {
                participants.append(option.getUserName());
                participants.append(",");
            }

        }
        activity.planContent = activity.planInfo.getPlan().getContent();

        // kpiItems may be null; it is checked before showKpiItems is called.
        activity.kpiItems = activity.planInfo.getKpis();
        activity.titleBar.setTitle(activity.planTitle);
        activity.planTypeView.setText(activity.planTypeName);
        activity.startTimeView.setText(startTime);
        activity.endTimeView.setText(endTime);
        activity.executorView.setText(activity.executorName);
        activity.takePartInView.setText(participants);
        // TextUtils.isEmpty treats null and "" alike, so both show the grey placeholder.
        if (TextUtils.isEmpty(activity.planContent)) {
            activity.planEditText.setText(R.string.no_text_content);
            activity.planEditText.setTextColor(activity.getResources().getColor(R.color.no_content_text_gray));
        } else {
            activity.planEditText.setText(activity.planContent);
        }

        if (activity.kpiItems != null) {
            activity.showKpiItems(activity.kpiItems);
        }
    }

    @Override
    public void onResponseFail(String msg) {
        ToastUtil.showCenter(activity, msg);
    }
}
