/*
 * Retry action set after a first-page network failure of the essay list: it resets the fragment's
 * loading controller to loading, then calls the fragment's onRefresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class AttendEssayReloadListener implements LoadingController.ReloadListener {
	final AttendEssayLoadListener loadListener;

	AttendEssayReloadListener(AttendEssayLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	@Override
	public void onReload() {
		loadListener.fragment.loadingController.reload();
		loadListener.fragment.onRefresh();
	}

}
