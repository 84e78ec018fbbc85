/*
 * Retry action installed after onFailure: it calls the loading controller's reload(), then asks
 * the activity to load the contract detail again.
 */
package com.pelrerex.xyd.activity.crm.contract;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailReloadOnFailure implements LoadingController.ReloadListener {
	final ContractDetailResponseListener responseListener;

	DetailReloadOnFailure(ContractDetailResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	@Override
	public void onReload() {
		responseListener.detailActivity.loadingController.reload();
		responseListener.detailActivity.loadContractDetail();
	}
}
