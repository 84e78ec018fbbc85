/*
 * Fills PlanDetailActivity's KPI list from a KPI response. Success stores the data in kpiItems and
 * redraws it through fillKpiItems. A server rejection shows its message at the bottom, and network
 * failures and request errors are ignored.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.result.KpiResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class PlanKpiCallback implements OnResponseListener {
    final PlanDetailActivity activity;

    PlanKpiCallback(PlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
    }


    @Override
    public void OnRequestError(String msg) {
    }

    @Override
    public void onResponseSucess(int statuCode, Object obj) {
        KpiResultBean resultBean = (KpiResultBean) obj;
        activity.kpiItems = resultBean.getData();
        activity.fillKpiItems(activity.kpiItems);
    }

    @Override
    public void onResponseFail(String msg) {
        ToastUtil.showBottom(activity, msg);
    }


}
