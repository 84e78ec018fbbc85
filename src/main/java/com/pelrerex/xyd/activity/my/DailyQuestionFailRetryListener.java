/*
 * Retry action installed after a failed response of the first daily question load. It resets the
 * loading view and calls onRefresh again.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.ui.component.LoadingController;

class DailyQuestionFailRetryListener implements LoadingController.ReloadListener {
	final DailyQuestionResponseListener owner;

	DailyQuestionFailRetryListener(DailyQuestionResponseListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.activity.loadingController.reload();
		owner.activity.onRefresh();
	}
}
