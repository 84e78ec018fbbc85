/*
 * Callback passed to XListView.stopRefresh, so that EssayListActivity redraws its essays only
 * after the pull-to-refresh has finished.
 */
package com.pelrerex.xyd.activity.workdesk;

import me.maxwin.view.XListView;

class EssayListStopRefreshListener implements XListView.IXStopRefreshListener {
	final EssayListResponseListener owner;

	EssayListStopRefreshListener(EssayListResponseListener essayListResponseListener) {
		this.owner = essayListResponseListener;
	}

	@Override
	public void onStop() {
		this.owner.activity.showEssays();
	}
}
