/*
 * Reload hook set on the company-list loading view after a request error or a rejected reply;
 * tapping reload asks the choose-company screen for the list again.
 */
package com.pelrerex.xyd.activity.login;

import com.pelrerex.xyd.ui.component.LoadingController;

class CompanyListReloadListener implements LoadingController.ReloadListener {

	CompanyListReloadListener(CompanyListResponseListener outer){
		this.outer = outer;
	}
	
	final CompanyListResponseListener outer;
	
	@Override
	public void onReload() {
		outer.activity.loadCompanies();
		
	}

}
