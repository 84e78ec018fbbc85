/*
 * Retry action installed after a request error of the company info load. It resets the loading
 * view, then requests the department info again.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.ui.component.LoadingController;

class CompanyInfoLoadRequestRetryListener implements LoadingController.ReloadListener {

	final CompanyInfoLoadListener owner;

	CompanyInfoLoadRequestRetryListener(CompanyInfoLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public void onReload() {
		owner.activity.loadingView.reload();
		owner.activity.loadDepartInfo();
	}
}
