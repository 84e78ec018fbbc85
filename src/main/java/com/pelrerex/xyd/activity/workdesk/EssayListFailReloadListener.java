/*
 * Retry action that EssayListResponseListener installs when the server rejects a first-page load.
 * It resets the activity's loading view and reruns onRefresh.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class EssayListFailReloadListener implements LoadingController.ReloadListener {
	final EssayListResponseListener owner;

	EssayListFailReloadListener(EssayListResponseListener essayListResponseListener) {
		this.owner = essayListResponseListener;
	}

	@Override
	public void onReload() {
		this.owner.activity.loading.reload();
		this.owner.activity.onRefresh();
	}
}
