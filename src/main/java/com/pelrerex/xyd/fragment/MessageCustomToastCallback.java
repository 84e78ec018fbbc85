/*
 * Response listener for a custom-message request whose only visible outcome is a server-side
 * failure. onResponseFail toasts the message at the bottom of the screen, and every other
 * callback, success included, does nothing.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class MessageCustomToastCallback implements OnResponseListener {
    final MessageCustomFragment messageCustomFragment;

    MessageCustomToastCallback(MessageCustomFragment messageCustomFragment) {
        this.messageCustomFragment = messageCustomFragment;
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
        ToastUtil.showBottom(messageCustomFragment.getActivity(), msg);
    }
}
