/*
 * Retry action installed when the server rejects the essay KPI request; it requests the KPIs again
 * without resetting the loading controller.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class EssayKpiFailRetryListener implements LoadingController.ReloadListener {

	EssayKpiFailRetryListener(EssayKpiResponseListener l) {
		super();
		listener = l;
	}

	final EssayKpiResponseListener listener;

	@Override
	public void onReload() {
		listener.fragment.requestEssayKpi();
	}

}
