/*
 * Retry handler for a first-page list response failure. It calls loadData directly without
 * resetting the loading controller first.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyListResponseFailReloadListener implements LoadingController.ReloadListener {
	final ApplyListLoadListener parent;

	ApplyListResponseFailReloadListener(ApplyListLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onReload() {
		parent.fragment.loadData();
	}
};
