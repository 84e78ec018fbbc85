/*
 * Retry handler installed by MessageApplyListCallback after a first-load OnRequestError; on tap it
 * calls loadingController.reload() and then onRefresh() on the apply fragment.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageApplyRequestErrorRetry implements LoadingController.ReloadListener {
    final MessageApplyListCallback listCallback;

    MessageApplyRequestErrorRetry(MessageApplyListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onReload() {
        listCallback.messageApplyFragment.loadingController.reload();
        listCallback.messageApplyFragment.onRefresh();
    }
}
