/*
 * Retry hook installed after a failed detail response: it reloads the loading controller and
 * requests the instruct detail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailFailRetryListener implements LoadingController.ReloadListener {

    final InstructDetailCallback detailCallback;

    DetailFailRetryListener(InstructDetailCallback detailCallback) {
        this.detailCallback = detailCallback;
    }

    @Override
    public void onReload() {
        detailCallback.activity.loadingController.reload();
        detailCallback.activity.loadDetail();
    }
}
