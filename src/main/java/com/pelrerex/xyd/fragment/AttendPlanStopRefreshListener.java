/*
 * Callback given to stopRefresh, so the plan list is redrawn only after the pull-refresh header
 * has finished stopping.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class AttendPlanStopRefreshListener implements XListView.IXStopRefreshListener {

	AttendPlanStopRefreshListener(AttendPlanLoadListener l) {
		super();
		listener = l;
	}

	final AttendPlanLoadListener listener;

	@Override
	public void onStop() {
		listener.fragment.updateList();
	}

}
