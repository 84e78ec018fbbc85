/*
 * Retry action installed after the server rejects the plan-detail load; it returns the loading
 * view to loading and requests the detail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class PlanDetailReloadThree implements LoadingController.ReloadListener {
    final PlanDetailCallback parent;

    PlanDetailReloadThree(PlanDetailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onReload() {
        //onResponseFail()加载失败,点击重试
        parent.activity.loadingView.reload();
        parent.activity.loadPlanDetail();
    }
}
