/*
 * Handles the result of deleting a custom message. All four outcomes dismiss the fragment's
 * progressDialog. A successful delete also posts to the EventBus and reloads the list, and a
 * server-side failure toasts its message.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class MessageCustomDeleteCallback implements OnResponseListener {
    final MessageCustomFragment messageCustomFragment;

    MessageCustomDeleteCallback(MessageCustomFragment messageCustomFragment) {
        this.messageCustomFragment = messageCustomFragment;
    }

    @Override
    public void onFailure(String msg) {
        messageCustomFragment.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String msg) {
        messageCustomFragment.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int categoryid, Object bean) {
        // The toast reads "deleted successfully".
        ToastUtil.showBottom(messageCustomFragment.getActivity(), "删除成功");
        messageCustomFragment.progressDialog.dismiss();
        // Event 1 is posted under the tag com.pelrerex.xyd.schedule.delmsg on the default
        // EventBus, the same tag the other delete callbacks use.
        EventBus.getDefault().post(1, "com.pelrerex.xyd.schedule.delmsg");
        messageCustomFragment.onRefresh();
    }

    @Override
    public void onResponseFail(String msg) {
        messageCustomFragment.progressDialog.dismiss();
        ToastUtil.showBottom(messageCustomFragment.getActivity(), msg);
    }
}
