/*
 * Handles the response to one page request of the attend-apply list, with pageNum fixed at
 * construction. A first-page failure replaces the content with a retry screen whose reload
 * listener restarts the load. A later-page failure only re-enables pull-up loading and shows the
 * footer error. Success merges the rows into the fragment's items and redraws the list, waiting
 * for any running pull-to-refresh to finish first.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.result.ApplyListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class AttendApplyLoadListener implements OnResponseListener {
	final AttendApplyFragment fragment;
	private final int pageNum;

	AttendApplyLoadListener(AttendApplyFragment owner, final int pageNum) {
		this.fragment = owner;
		this.pageNum = pageNum;
	}

	@Override
	public void onFailure(String error) {
		if (pageNum == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new AttendApplyReloadOnFailure(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String error) {
		if (pageNum == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new AttendApplyReloadOnError(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		ApplyListItemResultBean result = (ApplyListItemResultBean) response;

		ArrayList<ApplyListItemInfo> rows = result.getData().getRows();
		fragment.totalCount = result.getData().getTotal();
		// Page 1 replaces the list and later pages append, so loading pages 1 and 2 of 10 rows
		// each leaves 20 items.
		if (pageNum == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(rows);

		// While the refresh header is still shown, updateList runs only from the stop-refresh
		// callback.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.updateList();
		} else {
			fragment.listView.stopRefresh(new AttendApplyStopRefreshListener(
					this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (pageNum == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new AttendApplyReloadOnResponseFail(this));
			ToastUtil.showCenter(fragment.getActivity(), message);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
}
