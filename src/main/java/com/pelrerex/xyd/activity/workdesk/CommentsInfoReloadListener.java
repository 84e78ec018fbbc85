/*
 * Retry action that CommentsInfoResponseListener2 installs after the server rejects the request.
 * It resets the owning CommentsInfoActivity's loading view to reload and then calls
 * loadEssayDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class CommentsInfoReloadListener implements LoadingController.ReloadListener {
	final CommentsInfoResponseListener2 owner;

	CommentsInfoReloadListener(CommentsInfoResponseListener2 commentsInfoResponseListener2) {
		this.owner = commentsInfoResponseListener2;
	}

	@Override
	public void onReload() {
		this.owner.activity.loadingController.reload();
		this.owner.activity.loadEssayDetail();
	}
}
