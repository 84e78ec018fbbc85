/*
 * Retry handler installed by LeaderPlanListCallback after a first-page onResponseFail; on tap it
 * calls loadingController.reload() and then onRefresh() on the plan fragment to fetch the list
 * again.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class LeaderPlanResponseFailRetry implements LoadingController.ReloadListener {
    final LeaderPlanListCallback planListCallback;

    LeaderPlanResponseFailRetry(LeaderPlanListCallback planListCallback) {
        this.planListCallback = planListCallback;
    }

    @Override
    public void onReload() {
        planListCallback.leaderPlanFragment.loadingController.reload();
        planListCallback.leaderPlanFragment.onRefresh();
    }
}
