/*
 * Reports the result of saving the customer's location. Every callback dismisses the activity's
 * loading dialog. Success shows one fixed toast, and all three failure paths share a second one.
 * The application context is used for the toasts, so they do not depend on the activity's window.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class SaveLocationResponseListener implements OnResponseListener {
	final CustomerDetailActivity activity;

	SaveLocationResponseListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int initiator, Object result) {
		activity.loadingDialog.dismiss();
		ToastUtil.showBottom(activity.getApplicationContext(), "保存位置成功");
	}

	@Override
	public void onResponseFail(String message) {
		activity.loadingDialog.dismiss();
		ToastUtil.showBottom(activity.getApplicationContext(), "保存位置失败");
	}

	@Override
	public void onFailure(String message) {
		activity.loadingDialog.dismiss();
		ToastUtil.showBottom(activity.getApplicationContext(), "保存位置失败");
	}

	@Override
	public void OnRequestError(String message) {
		activity.loadingDialog.dismiss();
		ToastUtil.showBottom(activity.getApplicationContext(), "保存位置失败");
	}
}
