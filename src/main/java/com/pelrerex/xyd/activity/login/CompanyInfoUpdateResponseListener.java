/*
 * Handles the reply to the company-details save request made from the registration-details screen.
 * Every callback first dismisses the activity's progress dialog, so that dialog must exist before
 * the request is sent. On a success that carries user info, the returned person, its company id,
 * the company name typed on screen and the activity's mobile go into the application singleton.
 * The user is then sent to the main screen and this one is finished.
 */
package com.pelrerex.xyd.activity.login;

import android.content.Intent;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.bean.result.CompanyInfoUpdateResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class CompanyInfoUpdateResponseListener implements OnResponseListener {

	CompanyInfoUpdateResponseListener(CompanyInfoRegistActivity activity){
		this.activity = activity;
	}
	
	final CompanyInfoRegistActivity activity;
	
	@Override
	public void onResponseSucess(int statusCode, Object response) {
		activity.progressDialog.dismiss();
		CompanyInfoUpdateResult resultBean = (CompanyInfoUpdateResult) response;
		//保存数据
		if (resultBean.getData().getUserInfo() != null) {
			ToastUtil.showBottom(activity.getApplicationContext(), "保存成功");
			PersonInfo userInfo = resultBean.getData().getUserInfo();
			XiaoYiDaApplication.getInstance().setPersonMsg(userInfo);
			XiaoYiDaApplication.getInstance().setCompanyId(userInfo.getCompanyId());
			XiaoYiDaApplication.getInstance().setCompanyName(activity.companyNameView.getText().toString());
			XiaoYiDaApplication.getInstance().setMobile(activity.mobile);
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			activity.finish();
		}
	}

	@Override
	public void onResponseFail(String failMsg) {
		activity.progressDialog.dismiss();
		
	}

	@Override
	public void onFailure(String failMsg) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String errorMsg) {
		activity.progressDialog.dismiss();
	}

}
