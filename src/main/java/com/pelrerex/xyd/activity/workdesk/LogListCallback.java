/*
 * Handles each page of the log list loaded into LogListActivity. Page 1 replaces the list and
 * later pages are appended. When a pull-to-refresh is running, the rows are shown only after its
 * animation stops, through LogListStopRefreshListener. A failure on page 1 shows a retry prompt
 * that restarts from the top. A failure on a later page rolls pageIndex back and shows a load-more
 * error.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.ArrayList;

class LogListCallback implements OnResponseListener {
    final LogListActivity activity;
    
	LogListCallback(LogListActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onResponseSucess(int operation, Object object) {// 回调
		EssayListItemResultBean essayListResultBean=(EssayListItemResultBean)object;
		// rows is cast to ArrayList, so the bean must hold an ArrayList or this cast throws.
		activity.adapterItems = (ArrayList<EssayItemInfo>) essayListResultBean.getData().getRows();
		activity.totalCount=essayListResultBean.getData().getTotal();
		// Page 1 means a fresh load or a refresh, so old entries are cleared first.
		if (activity.pageIndex == 1) {
			activity.essayList.clear();
		}
		activity.essayList.addAll(activity.adapterItems);
		if (!activity.listView.ismPullRefreshing()) {
			activity.showLogs();
		} else {
			// While the refresh header is still collapsing, showLogs waits until its onStop
			// callback.
			activity.listView.stopRefresh(new LogListStopRefreshListener(this));
		}
	}

	@Override
	public void onResponseFail(String msg) {
		activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        // A server-side failure retries through requestLogs, which keeps the current pageIndex.
        activity.loadingController.fail("加载失败");
		activity.loadingController.setOnReloadListener(new LogListRetryListener(this));
	}

	@Override
	public void onFailure(String error) {
			if (activity.pageIndex == 1) {
                activity.loadingController.fail("数据加载失败,点击重试");
				activity.loadingController.setOnReloadListener(new LogListRefreshRetryListener(this));
				activity.listView.stopRefresh();
            } else {
            	// pageIndex is rolled back so it again names the last page that loaded. A failed
            	// page 3 leaves it at 2.
            	activity.pageIndex--;
            	activity.listView.setPullLoadEnable(true);
            	activity.listView.loadMoreError();
            }
	}

	@Override
	public void OnRequestError(String error) {
		  if (activity.pageIndex == 1) {
              activity.loadingController.fail("数据加载失败,点击重试");
			  activity.loadingController.setOnReloadListener(new LogListRefreshRetryListenerAlt(this));
			  activity.listView.stopRefresh();
          } else {
          	activity.pageIndex--;
          	activity.listView.setPullLoadEnable(true);
          	activity.listView.loadMoreError();
          }
	}
}
