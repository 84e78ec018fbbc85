/*
 * Handles the registration reply, and each callback first dismisses the activity's loading dialog.
 * On success it stores several values in the application singleton: the typed mobile, a new person
 * holding only the returned user id, the token, the company id and the company name. It then shows
 * the tip dialog that leads to the company-details step.
 */
package com.pelrerex.xyd.activity.login;

import android.widget.Toast;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.bean.result.RegisterResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class RegisterResponseListener implements OnResponseListener {
	RegisterResponseListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	final RegisterActivity activity;
	
	@Override
	public void onResponseSucess(int statusCode, Object response) {
		activity.loadingDialog.dismiss();
		RegisterResultBean resultBean = (RegisterResultBean) response;
		Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
		XiaoYiDaApplication.getInstance().setMobile(activity.mobileEdit.getText().toString());
		PersonInfo personInfo = new PersonInfo();
		personInfo.setId(Long.valueOf(resultBean.getData().getUserId()));
		XiaoYiDaApplication.getInstance().setPersonMsg(personInfo);
		XiaoYiDaApplication.getInstance().setToken(resultBean.getData().getToken());
		XiaoYiDaApplication.getInstance().setCompanyId(Long.valueOf(resultBean.getData().getId()));
		XiaoYiDaApplication.getInstance().setCompanyName(resultBean.getData().getOrgName());
		activity.setOutAnim(false);
		// The dialog gets the company name typed on screen, while the singleton gets the orgName
		// returned in the reply.
		activity.showTipDialog(activity.companyNameEdit.getText().toString(),resultBean.getData().getId());
	}
	
	@Override
	public void onResponseFail(String failMsg) {
		activity.loadingDialog.dismiss();
		
	}
	
	@Override
	public void onFailure(String failMsg) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void OnRequestError(String errorMsg) {
		activity.loadingDialog.dismiss();
	}
	
}
