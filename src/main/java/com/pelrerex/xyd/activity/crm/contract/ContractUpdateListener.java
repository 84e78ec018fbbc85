/*
 * Reacts to the result of a contract update call, and all four callbacks close the progress
 * dialog. A success toasts "saved", posts 1 under the contract refresh tag on the default
 * EventBus, then finishes the detail activity. onResponseFail shows the server's message.
 */
package com.pelrerex.xyd.activity.crm.contract;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class ContractUpdateListener implements OnResponseListener {
	final ContractDetailActivity detailActivity;

	ContractUpdateListener(ContractDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public void onFailure(String message) {
		detailActivity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String message) {
		detailActivity.progressDialog.dismiss();
	}

	@Override
	public void onResponseSucess(int requestFlag, Object result) {
		detailActivity.progressDialog.dismiss();
		ToastUtil.showCenter(detailActivity, "保存成功");
		EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.contract.refresh");
		detailActivity.setOutAnim(true);
		detailActivity.finish();
	}

	@Override
	public void onResponseFail(String message) {
		detailActivity.progressDialog.dismiss();
		ToastUtil.showCenter(detailActivity, message);
	}
}
