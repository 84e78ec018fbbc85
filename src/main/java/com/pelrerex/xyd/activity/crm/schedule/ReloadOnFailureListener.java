/*
 * Retry action that ScheduleDetailListener.onFailure attaches to the loading view: it resets that
 * view to its loading state, then has the detail activity request the schedule again.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ReloadOnFailureListener implements LoadingController.ReloadListener {
    final ScheduleDetailListener detailListener;

    ReloadOnFailureListener(ScheduleDetailListener detailListener) {
        this.detailListener = detailListener;
    }

    @Override
    public void onReload() {
        detailListener.activity.loadingController.reload();
        detailListener.activity.loadDetail();
    }
}
