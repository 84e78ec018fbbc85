/*
 * Connects the follow-up list's pull-to-refresh and load-more gestures to CustomerDetailActivity's
 * paged loading.
 */
package com.pelrerex.xyd.activity.crm.customer;

import me.maxwin.view.XListView;

/**
 * 下拉刷新和底部自动拉去更多
 *
 */
class RefreshLoadListener implements XListView.IXListViewListener {
    RefreshLoadListener(CustomerDetailActivity activity) {
	this.activity = activity;
}
	final CustomerDetailActivity activity;

	@Override
    public void onRefresh() {
		// Going back to page 1 makes FollowStepsResponseListener clear the old rows before adding
		// the new ones.
		activity.followPage=1;
		activity.refreshFollowSteps(1);
    }

    @Override
    public void onLoadMore() {
    	// The next page is requested, and its rows are added after those already loaded.
    	activity.followPage++;
    	activity.refreshFollowSteps(1);
    }
}
