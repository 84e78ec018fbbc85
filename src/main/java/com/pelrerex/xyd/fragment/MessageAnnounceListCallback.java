/*
 * Receives the outcome of an announce message list request and writes it into the fragment's
 * messages and totalCount. The constructor's loadType fixes the path every outcome takes. A
 * loadType of 1 replaces the list and reports failures through loadingController with a retry
 * handler; any other value appends and reports failures through the list view's loadMoreError.
 * Results reach the screen through updateList, which waits until a running pull-to-refresh stops.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.MessageInfo;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class MessageAnnounceListCallback implements OnResponseListener {
    final MessageAnnounceFragment messageAnnounceFragment;
    /**
     * Fixed at construction, so one callback instance serves only one kind of load.
     */
    private final int loadType;

    MessageAnnounceListCallback(MessageAnnounceFragment messageAnnounceFragment, int loadType) {
        this.messageAnnounceFragment = messageAnnounceFragment;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(String msg) {
        if (loadType == 1) {
            // The prompt reads "data load failed, tap to retry". For appends, pull-load is
            // re-enabled so that loading more can be tried again.
            messageAnnounceFragment.loadingController.fail("数据加载失败,点击重试");
            messageAnnounceFragment.loadingController.setOnReloadListener(new MessageAnnounceFailureRetry(this));
        } else {
            messageAnnounceFragment.listView.setPullLoadEnable(true);
            messageAnnounceFragment.listView.loadMoreError();
        }
    }

    @Override
    public void OnRequestError(String msg) {
        if (loadType == 1) {
            messageAnnounceFragment.loadingController.fail("数据加载失败,点击重试");
            messageAnnounceFragment.loadingController.setOnReloadListener(new MessageAnnounceRequestErrorRetry(this));
        } else {
            messageAnnounceFragment.listView.setPullLoadEnable(true);
            messageAnnounceFragment.listView.loadMoreError();
        }
    }

    @Override
    public void onResponseSucess(int categoryid, Object bean) {
        MessageListItemResultBean messageInfoResultBean = (MessageListItemResultBean) bean;
        List<MessageInfo> messages = messageInfoResultBean.getData().getRows();
        messageAnnounceFragment.totalCount = messageInfoResultBean.getData().getTotal();
        // A loadType of 1 clears the list first: after 30 loaded messages, a reload returning 10
        // leaves 10, not 40.
        if (loadType == 1) {
            messageAnnounceFragment.messages.clear();
        }
        messageAnnounceFragment.messages.addAll(messages);
        // During a pull-to-refresh, updateList is left to MessageAnnounceStopRefreshListener,
        // which runs once stopRefresh completes.
        if (!messageAnnounceFragment.listView.ismPullRefreshing()) {
            messageAnnounceFragment.updateList();
        } else {
            messageAnnounceFragment.listView.stopRefresh(new MessageAnnounceStopRefreshListener(this));
        }
    }

    @Override
    public void onResponseFail(String msg) {
        if (loadType == 1) {
            messageAnnounceFragment.loadingController.fail("数据加载失败,点击重试");
            messageAnnounceFragment.loadingController.setOnReloadListener(new MessageAnnounceResponseFailRetry(this));
            // Only the loadType 1 branch toasts the server's message.
            ToastUtil.showCenter(messageAnnounceFragment.getActivity(), msg);
        } else {
            messageAnnounceFragment.listView.setPullLoadEnable(true);
            messageAnnounceFragment.listView.loadMoreError();
        }
    }

}
