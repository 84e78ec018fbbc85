/*
 * Retry hook for a server-side log list failure: it calls requestLogs again with the current page
 * state.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class LogListRetryListener implements LoadingController.ReloadListener {

    final LogListCallback callback;

    LogListRetryListener(LogListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReload() {
        callback.activity.requestLogs();
    }
}
