/*
 * Retry action installed after the first plan load could not reach the server: it resets the
 * loading controller to loading and reruns the fragment's refresh.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class AttendPlanReloadListener implements LoadingController.ReloadListener {

	AttendPlanReloadListener(AttendPlanLoadListener l) {
		super();
		listener = l;
	}

	final AttendPlanLoadListener listener;

	@Override
	public void onReload() {
		listener.fragment.loadingController.reload();
		listener.fragment.onRefresh();
	}

}
