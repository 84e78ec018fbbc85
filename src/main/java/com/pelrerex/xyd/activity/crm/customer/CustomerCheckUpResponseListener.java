/*
 * Handles the check-up request started from CustomerDetailActivity. The returned rows are stored
 * on the activity. If any rows exist, they are handed to CustomerCheckUpActivity as a serialized
 * extra. Otherwise a fixed toast is shown. Every callback dismisses the activity's loading dialog,
 * so the dialog never stays up after a response.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;

import com.pelrerex.xyd.bean.result.CustomerListResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.Serializable;

class CustomerCheckUpResponseListener implements OnResponseListener {
	final CustomerDetailActivity activity;

	CustomerCheckUpResponseListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int initiator, Object result) {
		CustomerListResult trackListResult = (CustomerListResult) result;
		// The activity's customerList is overwritten before the size check, so it reflects the
		// latest response even when it is empty.
		activity.customerList = trackListResult.getData().getRows();
		activity.loadingDialog.dismiss();

		if (activity.customerList.size() > 0) {
			Intent intent = new Intent(activity, CustomerCheckUpActivity.class);
			// The cast to Serializable succeeds only if the list implementation returned by
			// getRows is serializable; otherwise a ClassCastException is thrown here.
			intent.putExtra("data", (Serializable) activity.customerList);
			intent.setAction("action check up");
			activity.startActivity(intent);
		} else {
			ToastUtil.showBottom(activity, "省域简称无重复");
		}
	}

	@Override
	public void onResponseFail(String latestVersion) {
		activity.loadingDialog.dismiss();
		// The string passed to this callback is shown to the user as the toast text.
		ToastUtil.showBottom(activity, latestVersion);
	}

	@Override
	public void onFailure(String latestVersion) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void OnRequestError(String latestVersion) {
		activity.loadingDialog.dismiss();
	}
}
