/*
 * Handles one page of apply-list results for an ApplyFragment. Failures split on pageIndex. Page 1
 * switches the full-screen loading controller to failed with a retry listener. Later pages
 * re-enable pull-to-load and mark the load-more footer as failed. On success the rows are appended
 * to fragment.items, which page 1 clears first, and shown at once or after the pull-refresh
 * animation ends.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;

import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.result.ApplyListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.ArrayList;

/**
 * 加载数据请求结果侦听
 */
class ApplyListLoadListener implements OnResponseListener {
	final ApplyListActivity.ApplyFragment fragment;

	ApplyListLoadListener(ApplyListActivity.ApplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(String msg) {
		Log.v(fragment.TAG, fragment.TAG + "fail");
		if (fragment.pageIndex == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ApplyListFailureReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String msg) {
		if (fragment.pageIndex == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ApplyListRequestErrorReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int statusCode, Object response) {

		ApplyListItemResultBean resultBean = (ApplyListItemResultBean) response;
		ArrayList<ApplyListItemInfo> datas = resultBean.getData().getRows();
		// totalCount is overwritten from every response, first page or not.
		fragment.totalCount = resultBean.getData().getTotal();

		if (fragment.pageIndex == 1) {
			// Page 1 replaces the list; e.g. a refresh returning 10 rows leaves exactly 10, and a
			// following page of 10 makes 20.
			fragment.items.clear();
		}

		fragment.items.addAll(datas);// 添加数据

		// While a pull refresh is still running, showData waits for
		// ListStopRefreshListener.onStop.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.showData();
		} else {
			fragment.listView.stopRefresh(new ListStopRefreshListener(this));// 下拉刷新时在结束刷新后再显示数据
		}
	}

	@Override
	public void onResponseFail(String msg) {
		if (fragment.pageIndex == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ApplyListResponseFailReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

}
