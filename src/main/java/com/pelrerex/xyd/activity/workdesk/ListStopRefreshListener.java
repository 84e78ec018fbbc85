/*
 * XListView calls this when its pull-refresh ends; only then does the fragment show the data that
 * arrived during the refresh.
 */
package com.pelrerex.xyd.activity.workdesk;

import me.maxwin.view.XListView;

class ListStopRefreshListener implements XListView.IXStopRefreshListener {
	final ApplyListLoadListener parent;

	ListStopRefreshListener(ApplyListLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onStop() {
		parent.fragment.showData();
	}
};
