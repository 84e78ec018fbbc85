/*
 * Retry callback with the same steps as the reload one. It resets the wrapped listener's fragment
 * controller, then refreshes that fragment, in that order.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class LoadingRetryListener implements LoadingController.ReloadListener {
	
	final AttendEssayLoadListener fragment;
	
	LoadingRetryListener(AttendEssayLoadListener fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReload() {
		
		fragment.fragment.loadingController.reload();
		fragment.fragment.onRefresh();
	}
}
