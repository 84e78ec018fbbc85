/*
 * Retry hook for a failed first-page load of the log list: it reloads the loading controller and
 * starts a full refresh through onRefresh.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class LogListRefreshRetryListener implements LoadingController.ReloadListener {

    final LogListCallback callback;

    LogListRefreshRetryListener(LogListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReload() {
        callback.activity.loadingController.reload();
        callback.activity.onRefresh();
    }
}
