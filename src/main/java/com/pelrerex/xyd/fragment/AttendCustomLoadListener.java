/*
 * Handles one page response for the custom-attend list, with pageNum fixed at construction.
 * First-page failures show a retry screen whose listener restarts the load, and a first-page
 * server failure also toasts its message in the center. Later-page failures re-enable pull-up
 * loading and show the footer error. On success the rows are merged into items, and the list is
 * redrawn once any running pull-to-refresh closes.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.result.AttendCustomListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class AttendCustomLoadListener implements OnResponseListener {
	final AttendCustomFragment fragment;
	private final int pageNum;

	AttendCustomLoadListener(AttendCustomFragment owner, final int pageNum) {
		this.fragment = owner;
		this.pageNum = pageNum;
	}

	@Override
	public void onFailure(String error) {
		if (pageNum == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new AttendCustomReloadOnFailure(this));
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
					.setOnReloadListener(new AttendCustomReloadOnError(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		AttendCustomListItemResultBean result = (AttendCustomListItemResultBean) response;

		// filteredItems is overwritten with just this page's rows, which are then appended to
		// items. Page 1 clears items first, so after pages 1 and 2 items holds both pages while
		// filteredItems holds only page 2.
		fragment.filteredItems = result.getData().getRows();
		fragment.totalCount = result.getData().getTotal();
		if (pageNum == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(fragment.filteredItems);

		if (!fragment.listView.ismPullRefreshing()) {
			fragment.updateList();
		} else {
			fragment.listView.stopRefresh(new AttendCustomStopRefreshListener(
					this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (pageNum == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new AttendCustomReloadOnResponseFail(this));
			ToastUtil.showCenter(fragment.getActivity(), message);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
}
