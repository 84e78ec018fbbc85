/*
 * Turns the result of one page request into list state for AttendInstructFragment. A success
 * copies the server total, replaces the items on page 1 or appends them on later pages, then
 * redraws the list at once or, during a pull refresh, after the refresh stops. onFailure,
 * OnRequestError and onResponseFail share one split: page 1 marks the loading view failed and
 * installs a tap-to-retry listener (onResponseFail also toasts the message), while later pages
 * re-enable pull-to-load and show a load-more error.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.result.InstructListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class InstructLoadResponseListener implements OnResponseListener {

	final AttendInstructFragment fragment;

	/**
	 * Page 1 means a first load or refresh; only that page clears items and reports errors on the
	 * full-screen loading view.
	 */
	private final int page;

	InstructLoadResponseListener(AttendInstructFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onFailure(String arg0) {
		if (page == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new InstructReloadOnFailureListener(
							this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String arg0) {
		if (page == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new InstructReloadOnRequestErrorListener(
							this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int requestId, Object responseInfo) {
		InstructListItemResultBean result = (InstructListItemResultBean) responseInfo;
		List<InstructListItemInfo> items2 = result.getData().getRows();
		fragment.totalCount = result.getData().getTotal();
		if (page == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(items2);

		// During a pull refresh the redraw is deferred to InstructRefreshStopListener, which calls
		// updateList once the refresh indicator has stopped.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.updateList();
		} else {
			fragment.listView
					.stopRefresh(new InstructRefreshStopListener(this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (page == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController
					.setOnReloadListener(new InstructReloadOnResponseFailListener(
							this));
			ToastUtil.showCenter(fragment.getActivity(), message);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
}
