/*
 * Retry handler after a failed type load. It simply calls loadApplyTypes again and leaves the
 * loading controller as it is.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyTypeFailureReloadListener implements LoadingController.ReloadListener {
	final ApplyTypeLoadListener parent;

	ApplyTypeFailureReloadListener(ApplyTypeLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onReload() {
		parent.activity.loadApplyTypes();
	}
};
