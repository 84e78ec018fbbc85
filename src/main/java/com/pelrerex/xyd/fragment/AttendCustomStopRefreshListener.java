/*
 * Passed to stopRefresh so that the custom-attend list is redrawn with updateList only after the
 * refresh header has closed.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class AttendCustomStopRefreshListener implements XListView.IXStopRefreshListener {
	final AttendCustomLoadListener owner;

	AttendCustomStopRefreshListener(AttendCustomLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onStop() {
		owner.fragment.updateList();
	}
}
