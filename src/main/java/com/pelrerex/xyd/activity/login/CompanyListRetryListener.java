/*
 * Reload hook installed after a failed company-list request; onReload makes the choose-company
 * screen fetch its list again.
 */
package com.pelrerex.xyd.activity.login;

import com.pelrerex.xyd.ui.component.LoadingController;

class CompanyListRetryListener implements LoadingController.ReloadListener {

	CompanyListRetryListener(CompanyListResponseListener outer){
		this.outer = outer;
	}
	
	final CompanyListResponseListener outer;
	
	@Override
	public void onReload() {
		outer.activity.loadCompanies();
	}
	
}
