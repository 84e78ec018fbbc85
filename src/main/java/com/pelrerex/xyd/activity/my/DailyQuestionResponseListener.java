/*
 * Receives one page of daily questions for the daily question screen. loadType 1 is a first load
 * or refresh, and any other value is a load-more. Success records the total count, clears the list
 * for type 1, appends the page and refreshes the list. Failures for type 1 show a retry prompt
 * whose listener calls onRefresh. For load-more, failures re-enable pull loading and show the
 * load-more error instead.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.bean.QuestionInfo;
import com.pelrerex.xyd.bean.result.DailyQuestionResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.List;

class DailyQuestionResponseListener implements OnResponseListener {
	final DailyQuestionActivity activity;
	private final int loadType;

	DailyQuestionResponseListener(DailyQuestionActivity activity, int loadType) {
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onResponseSucess(int code, Object models) {
		activity.loadingController.success();
		DailyQuestionResultBean result = (DailyQuestionResultBean) models;
		List<QuestionInfo> listInfo = result.getData().getRows();
		activity.totalCount = result.getData().getTotal();
		final int refreshType = loadType;
		if (refreshType == 1) {
			activity.questions.clear();
		}
		activity.questions.addAll(listInfo);
		// While a pull refresh is still running, refreshList runs from the stop callback rather
		// than immediately.
		if (!activity.listView.ismPullRefreshing()) {
			activity.refreshList();
		} else {
			activity.listView.stopRefresh(new DailyQuestionStopRefreshListener(this));

		}

	}

	@Override
	public void onResponseFail(String msg) {
		final int refreshType = loadType;
		if (refreshType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new DailyQuestionFailRetryListener(this));
		} else {
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}

	@Override
	public void onFailure(String msg) {
		final int refreshType = loadType;
		if (refreshType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new DailyQuestionFailureRetryListener(this));
		} else {
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String msg) {
		final int refreshType = loadType;
		if (refreshType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new DailyQuestionRequestErrorRetryListener(this));
		} else {
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}
}
