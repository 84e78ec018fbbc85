/*
 * Handles the server's answer to an announcement-list request for AttendAnnounceFragment, with
 * loadMode choosing between a full load (1) and any other mode. On success the fragment's
 * totalCount and items are updated, and the list is redrawn either at once or through a
 * stop-refresh callback. On failure a full load puts the loading controller into its retry state
 * with a reload listener built from this instance. Other modes re-enable pull-to-load and mark the
 * load-more footer as failed.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.AnnounceListItemInfo;
import com.pelrerex.xyd.bean.result.AnnounceListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class AttendAnnounceLoadListener implements OnResponseListener {

	/**
	 * A value of 1 replaces the list with the response rows; any other value appends them to the
	 * items already shown.
	 */
	private final int loadMode;
	final AttendAnnounceFragment fragment;

	AttendAnnounceLoadListener(AttendAnnounceFragment f, int loadMode) {
		super();
		fragment = f;
		this.loadMode = loadMode;
	}

	@Override
	public void onFailure(String error) {
		// 提示连接服务器失败
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ReloadableListRetry(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String error) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new MessageListReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int requestCode, Object obj) {
		AnnounceListItemResultBean resultBean = (AnnounceListItemResultBean) obj;
		List<AnnounceListItemInfo> planItems = resultBean.getData().getRows();
		fragment.totalCount = resultBean.getData().getTotal();
		if (loadMode == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(planItems);
		// With no pull refresh in progress the list is redrawn now; otherwise stopRefresh gets a
		// callback built from this listener.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.updateList();
		} else {
			fragment.listView.stopRefresh(new ScheduleStopRefreshListener(this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ScheduleReloadListener(this));
			// Only a full load also shows the server's message; paging failures show just the
			// footer error.
			ToastUtil.showCenter(fragment.getActivity(), message);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

}
