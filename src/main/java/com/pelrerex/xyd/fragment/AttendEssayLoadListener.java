/*
 * Handles one page response for the essay list, with pageNum fixed at construction. On page 1, any
 * failure turns the loading controller into a retry screen, and each kind of failure gets its own
 * reload listener. A first-page server failure also toasts its message in the center. Later pages
 * instead re-enable pull-up loading and mark the footer as failed. Success stores the total,
 * merges the rows into items and redraws the list.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class AttendEssayLoadListener implements OnResponseListener {
	final AttendEssayFragment fragment;
	private final int pageNum;

	AttendEssayLoadListener(AttendEssayFragment owner, final int pageNum) {
		this.fragment = owner;
		this.pageNum = pageNum;
	}

	@Override
	public void onFailure(String error) {
		if (pageNum == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new AttendEssayReloadListener(this));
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
					.setOnReloadListener(new LoadingReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		EssayListItemResultBean result = (EssayListItemResultBean) response;

		List<EssayItemInfo> rows = result.getData().getRows();
		fragment.totalCount = result.getData().getTotal();
		// Clearing only on page 1 makes a first-page load replace the list, while later pages
		// append to it.
		if (pageNum == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(rows);

		// If pull-to-refresh is still active, the redraw is deferred to the stop-refresh callback.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.updateList();
		} else {
			fragment.listView.stopRefresh(new StopRefreshListener(
					this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (pageNum == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new LoadingRetryListener(this));
			ToastUtil.showCenter(fragment.getActivity(), message);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
}
