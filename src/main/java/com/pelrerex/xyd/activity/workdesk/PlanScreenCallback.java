/*
 * Builds the plan-status filter grid for PlanScreenActivity from the server's status list. Names
 * go to an EssayGridAdapter in list order, and statuses whose codes appear in the comma-separated
 * planKeyword are pre-checked. A network failure is only logged, request errors are ignored and a
 * server rejection shows its message.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;

import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class PlanScreenCallback implements OnResponseListener {
    final PlanScreenActivity activity;

    PlanScreenCallback(PlanScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        //未查询到状态列表
        Log.v(activity.TAG, activity.TAG + "fail");
    }



    @Override
    public void OnRequestError(String msg) {
    }

    @Override
    public void onResponseSucess(int statuCode, Object obj) {
        //解析可选的计划状态
        ScreenStateResultBean stateListResultBean = (ScreenStateResultBean) obj;
        activity.screenStates = stateListResultBean.getData();
        // A fresh name list is built for each response, so names never pile up across calls.
        activity.screenStateNames = new ArrayList<String>();
        for (int m = 0; m < activity.screenStates.size(); ++m) {
            activity.screenStateNames.add(((ScreenStateInfo) activity.screenStates.get(m)).getName());
        }
        // Grid position i matches screenStates index i, which lets the check loop below pass the
        // same index to setItemChecked.
        activity.planTypeNames = activity.screenStateNames.toArray(new String[activity.screenStateNames.size()]);
        activity.gridAdapter = new EssayGridAdapter(activity, activity.planTypeNames);
        activity.gridView.setAdapter(activity.gridAdapter);
        if (activity.planKeyword != null) {
            // For example, planKeyword 1,3 checks each status whose code is 1 or 3; the inner
            // break stops at the first matching value for a status.
            String[] values = activity.planKeyword.split(",");
            for (int i = 0; i < activity.screenStates.size(); ++i) {
                for (String value : values) {
                    if (value.equals(((ScreenStateInfo) activity.screenStates.get(i)).getCode())) {
                        activity.gridAdapter.setItemChecked(i, true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResponseFail(String msg) {
        ToastUtil.showCenter(activity.getApplicationContext(), msg);
    }
}
