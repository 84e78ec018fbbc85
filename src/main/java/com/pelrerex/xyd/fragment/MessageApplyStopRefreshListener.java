/*
 * Passed to listView.stopRefresh by MessageApplyListCallback; when the refresh stops, it calls the
 * apply fragment's updateList to show the merged messages.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class MessageApplyStopRefreshListener implements XListView.IXStopRefreshListener {
    final MessageApplyListCallback listCallback;

    MessageApplyStopRefreshListener(MessageApplyListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onStop() {
        listCallback.messageApplyFragment.updateList();
    }
}
