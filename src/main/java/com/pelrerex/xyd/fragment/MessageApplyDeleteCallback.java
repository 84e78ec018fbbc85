/*
 * Handles the result of deleting an apply message. All four outcomes dismiss the fragment's
 * progressDialog. A successful delete also posts to the EventBus and reloads the list, and a
 * server-side failure toasts its message.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class MessageApplyDeleteCallback implements OnResponseListener {
    final MessageApplyFragment messageApplyFragment;

    MessageApplyDeleteCallback(MessageApplyFragment messageApplyFragment) {
        this.messageApplyFragment = messageApplyFragment;
    }

    @Override
    public void onFailure(String msg) {
        messageApplyFragment.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String msg) {
        messageApplyFragment.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int categoryid, Object bean) {
        // The toast reads "deleted successfully".
        ToastUtil.showBottom(messageApplyFragment.getActivity(), "删除成功");
        messageApplyFragment.progressDialog.dismiss();
        // Event 1 is posted under the tag com.pelrerex.xyd.schedule.delmsg on the default
        // EventBus, the same tag the other delete callbacks use.
        EventBus.getDefault().post(1, "com.pelrerex.xyd.schedule.delmsg");
        messageApplyFragment.onRefresh();
    }

    @Override
    public void onResponseFail(String msg) {
        messageApplyFragment.progressDialog.dismiss();
        ToastUtil.showBottom(messageApplyFragment.getActivity(), msg);
    }
}
