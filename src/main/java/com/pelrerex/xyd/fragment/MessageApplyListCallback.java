/*
 * Receives the outcome of an apply message list request and writes it into the fragment's messages
 * and totalCount. The constructor's loadType fixes the path every outcome takes. A loadType of 1
 * replaces the list and reports failures through loadingController with a retry handler; any other
 * value appends and reports failures through the list view's loadMoreError. Results are shown
 * through updateList, which waits until a running pull-to-refresh stops.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.MessageInfo;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class MessageApplyListCallback implements OnResponseListener {
    final MessageApplyFragment messageApplyFragment;
    /**
     * Fixed at construction, so one callback instance serves only one kind of load.
     */
    private final int loadType;

    MessageApplyListCallback(MessageApplyFragment messageApplyFragment, int loadType) {
        this.messageApplyFragment = messageApplyFragment;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(String msg) {
        if (loadType == 1) {
            // The prompt reads "data load failed, tap to retry". For appends, pull-load is
            // re-enabled so that loading more can be tried again.
            messageApplyFragment.loadingController.fail("数据加载失败,点击重试");
            messageApplyFragment.loadingController.setOnReloadListener(new MessageApplyFailureRetry(this));
        } else {
            messageApplyFragment.listView.setPullLoadEnable(true);
            messageApplyFragment.listView.loadMoreError();
        }
    }

    @Override
    public void OnRequestError(String msg) {
        if (loadType == 1) {
            messageApplyFragment.loadingController.fail("数据加载失败,点击重试");
            messageApplyFragment.loadingController.setOnReloadListener(new MessageApplyRequestErrorRetry(this));
        } else {
            messageApplyFragment.listView.setPullLoadEnable(true);
            messageApplyFragment.listView.loadMoreError();
        }
    }

    @Override
    public void onResponseSucess(int categoryid, Object bean) {
        MessageListItemResultBean messageInfoResultBean = (MessageListItemResultBean) bean;
        List<MessageInfo> messages = messageInfoResultBean.getData().getRows();
        messageApplyFragment.totalCount = messageInfoResultBean.getData().getTotal();
        // A loadType of 1 clears the list first: after 20 loaded messages, a reload returning 10
        // leaves 10, not 30.
        if (loadType == 1) {
            messageApplyFragment.messages.clear();
        }
        messageApplyFragment.messages.addAll(messages);
        // During a pull-to-refresh, updateList is left to MessageApplyStopRefreshListener, which
        // runs once stopRefresh completes.
        if (!messageApplyFragment.listView.ismPullRefreshing()) {
            messageApplyFragment.updateList();
        } else {
            messageApplyFragment.listView.stopRefresh(new MessageApplyStopRefreshListener(this));
        }

    }

    @Override
    public void onResponseFail(String msg) {
        if (loadType == 1) {
            messageApplyFragment.loadingController.fail("数据加载失败,点击重试");
            messageApplyFragment.loadingController.setOnReloadListener(new MessageApplyResponseFailRetry(this));
            // Only the loadType 1 branch toasts the server's message.
            ToastUtil.showCenter(messageApplyFragment.getActivity(), msg);
        } else {
            messageApplyFragment.listView.setPullLoadEnable(true);
            messageApplyFragment.listView.loadMoreError();
        }
    }
}
