/*
 * Ends a customer submit for CustomerDetailActivity: every outcome closes the progress dialog. On
 * success it also asks the customer list to refresh over EventBus and closes the activity.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import org.simple.eventbus.EventBus;

class SubmitResponseListener implements OnResponseListener {
    SubmitResponseListener(CustomerDetailActivity activity) {
	this.activity = activity;
}
	final CustomerDetailActivity activity;

	@Override
	public void onResponseSucess(int requestCode, Object data) {
		activity.submitDialog.dismiss();
		// The value 1 is posted under the list-refresh tag so the customer list reloads.
		EventBus.getDefault().post(1, "com.tyj.xyd.crm.cutomer.listrefresh");
		activity.setOutAnim(false);
		activity.finish();
		
	}

	@Override
	public void onResponseFail(String msg) {
		activity.submitDialog.dismiss();
		
	}

	@Override
	public void onFailure(String msg) {
		activity.submitDialog.dismiss();
	}

	@Override
	public void OnRequestError(String msg) {
		activity.submitDialog.dismiss();
		
	}
}
