/*
 * Retry action that EssayDetailResponseListener installs after a request error. It resets
 * EssayOnlyReadDetailActivity's loading view to reload and then calls loadEssayDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class EssayDetailErrorReloadListener implements LoadingController.ReloadListener {
	final EssayDetailResponseListener owner;

	EssayDetailErrorReloadListener(EssayDetailResponseListener essayDetailResponseListener) {
		this.owner = essayDetailResponseListener;
	}

	@Override
	public void onReload() {
		this.owner.activity.loading.reload();
		this.owner.activity.loadEssayDetail();
	}
}
