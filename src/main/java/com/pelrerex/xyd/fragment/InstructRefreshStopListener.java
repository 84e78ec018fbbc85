/*
 * Redraws AttendInstructFragment's list when the XListView reports its refresh has stopped,
 * reaching the fragment through the response listener.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class InstructRefreshStopListener implements XListView.IXStopRefreshListener {
	
	final InstructLoadResponseListener fragment;

	InstructRefreshStopListener(InstructLoadResponseListener fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStop() {
		fragment.fragment.updateList();
	}
}
