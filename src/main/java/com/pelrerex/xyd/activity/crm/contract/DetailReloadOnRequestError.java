/*
 * Retry action installed after OnRequestError. It reaches the activity through the response
 * listener, calls reload() on its loading controller, and then calls loadContractDetail.
 */
package com.pelrerex.xyd.activity.crm.contract;

import com.pelrerex.xyd.ui.component.LoadingController;

class DetailReloadOnRequestError implements LoadingController.ReloadListener {
	final ContractDetailResponseListener responseListener;

	DetailReloadOnRequestError(ContractDetailResponseListener responseListener) {
		this.responseListener = responseListener;
	}

	@Override
	public void onReload() {
		responseListener.detailActivity.loadingController.reload();
		responseListener.detailActivity.loadContractDetail();
	}
}
