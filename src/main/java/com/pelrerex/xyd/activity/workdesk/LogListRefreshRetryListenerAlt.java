/*
 * Retry hook for a first-page request error on the log list: it reloads the loading controller and
 * refreshes from the first page.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class LogListRefreshRetryListenerAlt implements LoadingController.ReloadListener {

    final LogListCallback callback;

    LogListRefreshRetryListenerAlt(LogListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReload() {
        callback.activity.loadingController.reload();
        callback.activity.onRefresh();
    }
}
