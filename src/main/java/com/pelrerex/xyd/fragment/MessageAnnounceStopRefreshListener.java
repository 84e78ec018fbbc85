/*
 * Passed to listView.stopRefresh by MessageAnnounceListCallback; when the refresh stops, it calls
 * the announce fragment's updateList to show the merged messages.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class MessageAnnounceStopRefreshListener implements XListView.IXStopRefreshListener {
    final MessageAnnounceListCallback listCallback;

    MessageAnnounceStopRefreshListener(MessageAnnounceListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onStop() {
        listCallback.messageAnnounceFragment.updateList();
    }
}
