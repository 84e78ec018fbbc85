/*
 * Handles the company info save request started from the title bar listener. Every outcome
 * dismisses the progress dialog. A success whose data carries user info shows a saved toast and
 * closes the screen.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.bean.result.CompanyInfoUpdateResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class CompanyInfoSaveListener implements OnResponseListener {

	final CompanyInfoTitleBarClickListener owner;

	CompanyInfoSaveListener(CompanyInfoTitleBarClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		owner.activity.progressDialog.dismiss();
		CompanyInfoUpdateResult result = (CompanyInfoUpdateResult) response;
		// When user info is null, the screen stays open and no message is shown.
		if (result.getData().getUserInfo() != null) {
			ToastUtil.showBottom(owner.activity.getApplicationContext(), "保存成功");
			owner.activity.finish();
		}
	}

	@Override
	public void onResponseFail(String msg) {
		owner.activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(String msg) {
		owner.activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String msg) {
		owner.activity.progressDialog.dismiss();
	}
}
