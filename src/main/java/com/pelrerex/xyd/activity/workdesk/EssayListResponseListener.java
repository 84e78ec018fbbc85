/*
 * Handles one page of essay-list results for EssayListActivity. A loadType of 1 marks a first or
 * refreshed load: on success it replaces essayItems, and on failure it shows the full-screen retry
 * view. Any other loadType appends to the list on success; on failure it re-enables
 * pull-to-load-more and shows the list's load-more error.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class EssayListResponseListener implements OnResponseListener {
	final EssayListActivity activity;
	private final int loadType;

	EssayListResponseListener(EssayListActivity essayListActivity, int type) {
		this.activity = essayListActivity;
		this.loadType = type;
	}

	@Override
	public void onFailure(String message) {
		if (this.loadType == 1) {
			this.activity.loading.fail("数据加载失败,点击重试");
			this.activity.loading.setOnReloadListener(new EssayListReloadListener(this));
			return;
		}
		this.activity.listView.setPullLoadEnable(true);
		this.activity.listView.loadMoreError();
	}

	@Override
	public void OnRequestError(String message) {
		if (this.loadType == 1) {
			this.activity.loading.fail("数据加载失败,点击重试");
			this.activity.loading.setOnReloadListener(new EssayListErrorReloadListener(this));
			return;
		}
		this.activity.listView.setPullLoadEnable(true);
		this.activity.listView.loadMoreError();
	}

	@Override
	public void onResponseSucess(int code, Object body) {
		EssayListItemResultBean respone = (EssayListItemResultBean) body;
		List<EssayItemInfo> items = respone.getData().getRows();
		// totalCount is overwritten by every reply, including appended pages.
		this.activity.totalCount = respone.getData().getTotal();
		if (this.loadType == 1) {
			this.activity.essayItems.clear();
		}
		this.activity.essayItems.addAll(items);
		// While a pull-to-refresh is running, the list is redrawn only after the refresh animation
		// stops, when EssayListStopRefreshListener calls showEssays.
		if (this.activity.listView.ismPullRefreshing()) {
			this.activity.listView.stopRefresh(new EssayListStopRefreshListener(this));
		} else {
			this.activity.showEssays();
		}
	}

	@Override
	public void onResponseFail(String errmsg) {
		if (this.loadType == 1) {
			this.activity.loading.fail("数据加载失败,点击重试");
			this.activity.loading.setOnReloadListener(new EssayListFailReloadListener(this));
			// Only the server-rejection path of a first load also toasts the message.
			ToastUtil.showCenter(this.activity, errmsg);
			return;
		}
		this.activity.listView.setPullLoadEnable(true);
		this.activity.listView.loadMoreError();
	}
}
