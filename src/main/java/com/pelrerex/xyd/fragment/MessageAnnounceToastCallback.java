/*
 * Response listener for an announce request whose only visible outcome is a server-side failure.
 * onResponseFail toasts the message at the bottom of the screen, and every other callback, success
 * included, does nothing.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class MessageAnnounceToastCallback implements OnResponseListener {
    final MessageAnnounceFragment messageAnnounceFragment;

    MessageAnnounceToastCallback(MessageAnnounceFragment messageAnnounceFragment) {
        this.messageAnnounceFragment = messageAnnounceFragment;
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void OnRequestError(String msg) {
    }

    @Override
    public void onResponseSucess(int categoryid, Object bean) {

    }

    @Override
    public void onResponseFail(String msg) {
        ToastUtil.showBottom(messageAnnounceFragment.getActivity(), msg);
    }
}
