/*
 * Once the list view finishes its pull-to-refresh, this shows the owning screen's follow-up steps
 * with the total taken from the reply the listener was built with.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.bean.result.CrmFollowStepsResult;

import me.maxwin.view.XListView;

/**
 * UI 拆分，列表刷新结束时，填充跟进步骤总数
 */
class StopRefreshTotalListener implements XListView.IXStopRefreshListener{

    final FollowStepsResponseListener outer;
    /**
     * The reply is held until the refresh stops, because the total is shown only then.
     */
    private final CrmFollowStepsResult result;

    StopRefreshTotalListener(FollowStepsResponseListener followStepsResponseListener, CrmFollowStepsResult followStepsResult) {
        this.outer=followStepsResponseListener;
        this.result=followStepsResult;
    }

    @Override
    public void onStop() {
        this.outer.activity.showFollowSteps(this.result.getData().getTotal());
    }
}
