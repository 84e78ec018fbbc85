/*
 * Handles the instruction-list response for LeaderInstructFragment, with loadMode 1 meaning a full
 * load and other values an appended page. On success the page is kept in currentItems, total is
 * updated, and instructList is cleared only on a full load before the page is added. The list is
 * then redrawn now or after the pull-refresh header stops. A failed full load shows a retry
 * message with a reload listener; paging failures re-enable pull-to-load and flag the footer.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.result.InstructListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class InstructLoadListener implements OnResponseListener {

	private final int loadMode;
	final LeaderInstructFragment fragment;

	InstructLoadListener(LeaderInstructFragment f, int loadMode) {
		super();
		fragment = f;
		this.loadMode = loadMode;
	}

	@Override
	public void onFailure(String error) {
		// 提示连接服务器失败
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new InstructReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String error) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new InstructRequestErrorReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int status, Object obj) {
		InstructListItemResultBean resultBean = (InstructListItemResultBean) obj;
		// The latest page is kept on its own in currentItems, as well as being appended to
		// instructList below.
		fragment.currentItems = resultBean.getData().getRows();
		fragment.total = resultBean.getData().getTotal();
		if (loadMode == 1) {
			fragment.instructList.clear();
		}
		fragment.instructList.addAll(fragment.currentItems);
		// During a pull refresh, InstructStopRefreshListener calls updateList only after the
		// header has stopped.
		if (!fragment.listView.ismPullRefreshing()) {
			fragment.updateList();
		} else {
			fragment.listView.stopRefresh(new InstructStopRefreshListener(this));
		}
	}

	@Override
	public void onResponseFail(String message) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new InstructFailReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

}
