/*
 * Retry action set after a first-page server failure of the plan-message list: it resets
 * loadingView to loading, then calls the fragment's onRefresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessagePlanReloadOnResponseFail implements LoadingController.ReloadListener {
	final MessagePlanLoadListener loadListener;

	MessagePlanReloadOnResponseFail(MessagePlanLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void onReload() {
		loadListener.fragment.loadingView.reload();
		loadListener.fragment.onRefresh();
	}

}
