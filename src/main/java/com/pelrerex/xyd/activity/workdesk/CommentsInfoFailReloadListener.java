/*
 * Retry action that CommentsInfoResponseListener2 installs after a transport failure. It resets
 * the owning CommentsInfoActivity's loading view to reload and then calls loadEssayDetail to fetch
 * the essay again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class CommentsInfoFailReloadListener implements LoadingController.ReloadListener {
	final CommentsInfoResponseListener2 owner;

	CommentsInfoFailReloadListener(CommentsInfoResponseListener2 commentsInfoResponseListener2) {
		this.owner = commentsInfoResponseListener2;
	}

	@Override
	public void onReload() {
		this.owner.activity.loadingController.reload();
		this.owner.activity.loadEssayDetail();
	}
}
