/*
 * Retry handler after a type response failure. It calls loadApplyTypes again and leaves the
 * loading controller as it is.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class ApplyTypeResponseFailReloadListener implements LoadingController.ReloadListener {
	final ApplyTypeLoadListener parent;

	ApplyTypeResponseFailReloadListener(ApplyTypeLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onReload() {
		parent.activity.loadApplyTypes();
	}
};
