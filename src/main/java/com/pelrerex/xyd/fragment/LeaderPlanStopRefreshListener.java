/*
 * Passed to listView.stopRefresh by LeaderPlanListCallback; when the refresh stops, it calls the
 * plan fragment's updateList to show the merged rows.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class LeaderPlanStopRefreshListener implements XListView.IXStopRefreshListener {
    final LeaderPlanListCallback planListCallback;

    LeaderPlanStopRefreshListener(LeaderPlanListCallback planListCallback) {
        this.planListCallback = planListCallback;
    }

    @Override
    public void onStop() {
        planListCallback.leaderPlanFragment.updateList();
    }
}
