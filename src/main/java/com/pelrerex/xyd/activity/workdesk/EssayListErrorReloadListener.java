/*
 * Retry action that EssayListResponseListener installs when a first-page load hits a request
 * error. It resets the activity's loading view and reruns onRefresh.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class EssayListErrorReloadListener implements LoadingController.ReloadListener {
	final EssayListResponseListener owner;

	EssayListErrorReloadListener(EssayListResponseListener essayListResponseListener) {
		this.owner = essayListResponseListener;
	}

	@Override
	public void onReload() {
		this.owner.activity.loading.reload();
		this.owner.activity.onRefresh();
	}
}
