/*
 * Handles the plan-list response for AttendPlanFragment, with loadMode 1 meaning a full load and
 * any other value an appended page. On success totalCount is updated, items is cleared only on a
 * full load and then extended with the rows, and the list is redrawn now or after the pull-refresh
 * header stops. On a full-load failure the loading controller shows a retry message and gets a
 * reload listener that refreshes again. On paging failures pull-to-load is re-enabled and the
 * load-more footer shows an error.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.PlanListItemInfo;
import com.pelrerex.xyd.bean.result.PlanListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class AttendPlanLoadListener implements OnResponseListener {

	/**
	 * 1 clears items before adding the response rows; other values keep existing rows and add the
	 * new page after them.
	 */
	private final int loadMode;
	final AttendPlanFragment fragment;

	AttendPlanLoadListener(AttendPlanFragment f, int loadMode) {
		super();
		fragment = f;
		this.loadMode = loadMode;
	}

	@Override
	public void onFailure(String error) {
		// 提示连接服务器失败
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new AttendPlanReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String error) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new AttendPlanErrorReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int status, Object obj) {
		PlanListItemResultBean resultBean = (PlanListItemResultBean) obj;
		List<PlanListItemInfo> planItems = resultBean.getData().getRows();
		fragment.totalCount = resultBean.getData().getTotal();
		if (loadMode == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(planItems);
		// While a pull refresh runs, redrawing is deferred to AttendPlanStopRefreshListener, which
		// calls updateList once the header has stopped.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.updateList();
		} else {
			fragment.listView.stopRefresh(new AttendPlanStopRefreshListener(this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new AttendPlanFailReloadListener(this));
			// A rejected full load also shows the server's message centred on screen.
			ToastUtil.showCenter(fragment.getActivity(), message);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

}
