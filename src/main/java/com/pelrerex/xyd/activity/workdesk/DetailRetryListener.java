/*
 * Retry hook installed after a request error on the detail load: it reloads the loading controller
 * and calls loadDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailRetryListener implements LoadingController.ReloadListener {

    final InstructDetailCallback detailCallback;

    DetailRetryListener(InstructDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    @Override
    public void onReload() {
        detailCallback.activity.loadingController.reload();
        detailCallback.activity.loadDetail();
    }
}
