/*
 * Passed to stopRefresh so that the attend-apply list is redrawn with updateList only after the
 * refresh header has closed.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class AttendApplyStopRefreshListener implements XListView.IXStopRefreshListener {
	final AttendApplyLoadListener owner;

	AttendApplyStopRefreshListener(AttendApplyLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStop() {
		owner.fragment.updateList();
	}
}
