/*
 * Handles replies to a schedule list request, either a first-page load or a load of more rows. On
 * success it stores the total count, replaces or appends rows in the activity's items, and redraws
 * the list at once or, during a pull-to-refresh, after stopRefresh calls back. On failure a
 * first-page load shows a retry message with a reload listener that calls onRefresh, while a
 * load-more re-enables pulling and marks the footer as errored.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import com.pelrerex.xyd.bean.ScheduleListItemInfo;
import com.pelrerex.xyd.bean.result.ScheduleListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class ScheduleListLoadListener implements OnResponseListener {
	final ScheduleListActivity activity;
	/**
	 * The value 1 means a first-page load that replaces items; any other value is treated as
	 * loading more rows.
	 */
	private final int loadType;

	ScheduleListLoadListener(ScheduleListActivity scheduleListActivity, int loadType) {
		this.activity = scheduleListActivity;
		this.loadType = loadType;
	}

	@Override
	public void onFailure(String strMsg) {
		if (loadType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			// Each failure kind installs its own reload listener, but all of them reload the
			// controller and call onRefresh.
			activity.loadingController.setOnReloadListener(new ScheduleListFailReloadListener(this));
		} else {
			// Pull-to-load is turned back on so the user can try loading more again.
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String strMsg) {
		if (loadType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new ScheduleListErrorReloadListener(this));
		} else {
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int code, Object obj) {
		ScheduleListItemResultBean result = (ScheduleListItemResultBean) obj;
		List<ScheduleListItemInfo> items2 = result.getData().getRows();
		// The total from each reply overwrites the previous one, including on load-more pages.
		activity.totalCount = result.getData().getTotal();
		if (loadType == 1) {
			// Clearing only on a first-page load lets a refresh replace old rows while later pages
			// append to them.
			activity.items.clear();
		}
		activity.items.addAll(items2);
		if (!activity.listView.ismPullRefreshing()) {
			activity.refreshListView();
		} else {
			// While a pull-to-refresh is still shown, the redraw waits for the stop callback.
			activity.listView.stopRefresh(new ScheduleListStopRefreshListener(this));
		}
	}

	@Override
	public void onResponseFail(String strMsg) {
		if (loadType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new ScheduleListResponseReloadListener(this));
			// Only a server rejection also toasts its message; transport failures show just the
			// retry text.
			ToastUtil.showCenter(activity, strMsg);
		} else {
			// 提示加载更多失败
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}
}
