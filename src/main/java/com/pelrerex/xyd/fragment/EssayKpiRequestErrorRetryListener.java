/*
 * Retry action installed after a request error on the essay KPI request; it calls requestEssayKpi
 * again without resetting the loading view.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class EssayKpiRequestErrorRetryListener implements LoadingController.ReloadListener {

	EssayKpiRequestErrorRetryListener(EssayKpiResponseListener l) {
		super();
		listener = l;
	}

	final EssayKpiResponseListener listener;

	@Override
	public void onReload() {
		listener.fragment.requestEssayKpi();
	}

}
