/*
 * Response listener for an apply request whose only visible outcome is a server-side failure.
 * onResponseFail toasts the message at the bottom of the screen, and every other callback, success
 * included, does nothing.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class MessageApplyToastCallback implements OnResponseListener {
    final MessageApplyFragment messageApplyFragment;

    MessageApplyToastCallback(MessageApplyFragment messageApplyFragment) {
        this.messageApplyFragment = messageApplyFragment;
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
        ToastUtil.showBottom(messageApplyFragment.getActivity(), msg);
    }
}
