/*
 * Runs when the post-registration tip dialog is confirmed. It starts the company-details screen
 * with the mobile and company name read from the sign-up fields and the company id given at
 * construction, then finishes the sign-up screen.
 */
package com.pelrerex.xyd.activity.login;

import android.content.Intent;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.component.TipDialog;

class RegisterConfirmListener implements TipDialog.ConfirmListener {


	private final String companyId;
	final RegisterActivity activity;
	
	RegisterConfirmListener(RegisterActivity activity,String companyId){
		this.activity = activity;
		this.companyId = companyId;
	}
	
	@Override
	public void onConfirm() {
		Intent intent = new Intent(activity, CompanyInfoRegistActivity.class);
		intent.putExtra("mobile", activity.mobileEdit.getText().toString());
		intent.putExtra("companyname", activity.companyNameEdit.getText().toString());
		intent.putExtra("id", companyId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		activity.finish();
	}
	

}
