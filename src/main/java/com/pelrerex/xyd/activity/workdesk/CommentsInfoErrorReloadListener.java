/*
 * Retry action that CommentsInfoResponseListener2 installs after a request error. It puts the
 * owning CommentsInfoActivity's loading view back into its reload state and then asks the activity
 * to fetch the essay again.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.LoadingController;

class CommentsInfoErrorReloadListener implements LoadingController.ReloadListener {
	final CommentsInfoResponseListener2 owner;

	CommentsInfoErrorReloadListener(CommentsInfoResponseListener2 commentsInfoResponseListener2) {
		this.owner = commentsInfoResponseListener2;
	}

	@Override
	public void onReload() {
		this.owner.activity.loadingController.reload();
		this.owner.activity.loadEssayDetail();
	}
}
