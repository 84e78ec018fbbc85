/*
 * Reload callback installed when the detail request errors; a reload calls loadDetail on the
 * owning listener's activity.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailRetryAltListener implements LoadingController.ReloadListener {

    final ExamineDetailListener owner;

    DetailRetryAltListener(ExamineDetailListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadDetail();
    }

}
