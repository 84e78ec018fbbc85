/*
 * Passed to stopRefresh so that the plan-message list is redrawn with refreshList only after the
 * refresh header has closed.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class MessagePlanStopRefreshListener implements XListView.IXStopRefreshListener {
	final MessagePlanLoadListener loadListener;

	MessagePlanStopRefreshListener(MessagePlanLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void onStop() {
		loadListener.fragment.refreshList();
	}

}
