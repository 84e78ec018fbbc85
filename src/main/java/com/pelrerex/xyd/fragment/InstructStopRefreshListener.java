/*
 * Callback given to stopRefresh, so the instruction list is redrawn only after the pull-refresh
 * header has stopped.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class InstructStopRefreshListener implements XListView.IXStopRefreshListener {

	InstructStopRefreshListener(InstructLoadListener l) {
		super();
		listener = l;
	}

	final InstructLoadListener listener;

	@Override
	public void onStop() {
		listener.fragment.updateList();
	}

}
