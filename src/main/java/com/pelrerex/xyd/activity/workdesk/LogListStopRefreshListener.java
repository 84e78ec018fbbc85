/*
 * Shows the loaded logs once the list's pull-to-refresh animation has stopped, so the rows do not
 * change during it.
 */
package com.pelrerex.xyd.activity.workdesk;

import me.maxwin.view.XListView;

class LogListStopRefreshListener implements XListView.IXStopRefreshListener {

    final LogListCallback callback;

    LogListStopRefreshListener(LogListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStop() {
        callback.activity.showLogs();
    }
}
