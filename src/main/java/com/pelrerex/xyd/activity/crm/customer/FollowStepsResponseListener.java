/*
 * Receives a page of follow-up records for CustomerDetailActivity and merges it into the
 * activity's followSteps. Page 1 replaces the list and later pages append to it. It then either
 * shows the records at once or, while a pull refresh is running, waits for the refresh to stop
 * first.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.bean.result.CrmFollowStepsResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.ArrayList;

class FollowStepsResponseListener implements OnResponseListener{
    FollowStepsResponseListener(CustomerDetailActivity activity) {
	this.activity = activity;
}
	final CustomerDetailActivity activity;

	@Override
	public void onResponseSucess(int requestCode, Object response) {
		CrmFollowStepsResult result = (CrmFollowStepsResult) response;
		// The list is created on the first response, so the activity may start with followSteps
		// null.
		if(activity.followSteps==null){
			activity.followSteps=new ArrayList<>();
		}
		// A page-1 result replaces earlier rows, so a refresh does not duplicate records.
		if (activity.followPage==1) {
			activity.followSteps.clear();
		}
		activity.followSteps.addAll(result.getData().getRows());
		if (!activity.followList.ismPullRefreshing()) {
			activity.showFollowSteps(result.getData().getTotal());
		}else{
			// During a pull refresh the rows are shown only through StopRefreshTotalListener,
			// which gets this listener and the result.
			activity.followList.stopRefresh(new StopRefreshTotalListener(this, result));
		}
		// Load-more stays on while fewer rows than the total have been loaded.
		activity.followList.setPullLoadEnable(activity.followSteps.size() < result.getData().getTotal());
	}
	
	@Override
	public void onResponseFail(String msg) {
		
		
	}
	
	@Override
	public void onFailure(String msg) {
		
		
	}
	
	@Override
	public void OnRequestError(String msg) {
		
	}
}
