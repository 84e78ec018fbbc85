/*
 * Handles one page response for the plan-message list, with pageNum fixed at construction.
 * First-page failures switch loadingView to a retry screen whose listener calls onRefresh, and a
 * first-page server failure also toasts its message in the center. Later-page failures re-enable
 * pull-up loading and show the footer error. Success records the total, merges rows into messages
 * and redraws the list with refreshList.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.MessageInfo;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class MessagePlanLoadListener implements OnResponseListener {
	final MessagePlanFragment fragment;
	private final int pageNum;

	MessagePlanLoadListener(MessagePlanFragment owner, final int pageNum) {
		this.fragment = owner;
		this.pageNum = pageNum;
	}

	@Override
	public void onFailure(String error) {
		if (pageNum == 1) {
			fragment.loadingView.fail("数据加载失败,点击重试");
			fragment.loadingView
					.setOnReloadListener(new MessagePlanReloadOnFailure(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String error) {
		if (pageNum == 1) {
			fragment.loadingView.fail("数据加载失败,点击重试");
			fragment.loadingView
					.setOnReloadListener(new MessagePlanReloadOnError(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		MessageListItemResultBean result = (MessageListItemResultBean) response;

		List<MessageInfo> rows = result.getData().getRows();
		fragment.total = result.getData().getTotal();
		// Page 1 replaces messages and later pages append, so pages 1 and 2 of 15 rows each leave
		// 30 messages.
		if (pageNum == 1) {
			fragment.messages.clear();
		}
		fragment.messages.addAll(rows);

		// While the pull-to-refresh header is showing, refreshList waits for the stop-refresh
		// callback.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.refreshList();
		} else {
			fragment.listView.stopRefresh(new MessagePlanStopRefreshListener(
					this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (pageNum == 1) {
			fragment.loadingView.fail("数据加载失败,点击重试");
			fragment.loadingView
					.setOnReloadListener(new MessagePlanReloadOnResponseFail(this));
			ToastUtil.showCenter(fragment.getActivity(), message);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
}
