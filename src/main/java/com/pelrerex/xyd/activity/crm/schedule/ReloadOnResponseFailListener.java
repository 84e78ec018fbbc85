/*
 * Retry action attached by ScheduleDetailListener.onResponseFail; it switches the loading view
 * back to loading and makes the detail activity fetch the schedule again.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ReloadOnResponseFailListener implements LoadingController.ReloadListener {
    final ScheduleDetailListener detailListener;

    ReloadOnResponseFailListener(ScheduleDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onReload() {
        detailListener.activity.loadingController.reload();
        detailListener.activity.loadDetail();
    }
}
