/*
 * Retry handler installed by MessageAnnounceListCallback after a first-load OnRequestError; on tap
 * it calls loadingController.reload() and then onRefresh() on the announce fragment.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageAnnounceRequestErrorRetry implements LoadingController.ReloadListener {
    final MessageAnnounceListCallback listCallback;

    MessageAnnounceRequestErrorRetry(MessageAnnounceListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onReload() {
        listCallback.messageAnnounceFragment.loadingController.reload();
        listCallback.messageAnnounceFragment.onRefresh();
    }
}
