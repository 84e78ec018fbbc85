/*
 * Callback passed to stopRefresh that refreshes the daily question list once the pull refresh has
 * stopped.
 */
package com.pelrerex.xyd.activity.my;

import me.maxwin.view.XListView;

class DailyQuestionStopRefreshListener implements XListView.IXStopRefreshListener {
	final DailyQuestionResponseListener owner;

	DailyQuestionStopRefreshListener(DailyQuestionResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStop() {
		owner.activity.refreshList();
	}
}
