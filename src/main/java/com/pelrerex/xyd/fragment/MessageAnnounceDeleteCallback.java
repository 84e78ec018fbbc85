/*
 * Handles the result of deleting an announce message. All four outcomes dismiss the fragment's
 * progressDialog. A successful delete also notifies EventBus subscribers and reloads the list, and
 * a server-side failure toasts its message.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class MessageAnnounceDeleteCallback implements OnResponseListener {
    final MessageAnnounceFragment messageAnnounceFragment;

    MessageAnnounceDeleteCallback(MessageAnnounceFragment messageAnnounceFragment) {
        this.messageAnnounceFragment = messageAnnounceFragment;
    }

    @Override
    public void onFailure(String msg) {
        messageAnnounceFragment.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String msg) {
        messageAnnounceFragment.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int categoryid, Object bean) {
        // The toast reads "deleted successfully".
        ToastUtil.showBottom(messageAnnounceFragment.getActivity(), "删除成功");
        messageAnnounceFragment.progressDialog.dismiss();
        // Event 1 is posted under the tag com.pelrerex.xyd.schedule.delmsg on the default
        // EventBus, reaching subscribers registered for that tag.
        EventBus.getDefault().post(1, "com.pelrerex.xyd.schedule.delmsg");
        messageAnnounceFragment.onRefresh();
    }

    @Override
    public void onResponseFail(String msg) {
        messageAnnounceFragment.progressDialog.dismiss();
        ToastUtil.showBottom(messageAnnounceFragment.getActivity(), msg);
    }
}
