/*
 * Saves or closes the company-info screen from its title bar. A click on the right title view
 * checks that the company name is not blank and shows a progress dialog that cannot be cancelled.
 * It then copies the form fields and the activity's stored icon, industry and business-card values
 * into an update request and posts it with a CompanyInfoSaveListener. A click on any other title
 * view closes the screen. It reads the activity's package-private fields at click time, so it
 * always sends what is on screen when the click happens.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.request.CompanyInfoUpdateRequest;
import com.pelrerex.xyd.bean.result.CompanyInfoUpdateResult;

class CompanyInfoTitleBarClickListener implements View.OnClickListener {
	final SaveCompanyInfoActivity activity;
	
	CompanyInfoTitleBarClickListener(SaveCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.title_tv_right) {
            // The trimmed name is only used for this check, so a name of only spaces counts as
            // empty; the request below still sends the untrimmed text.
            if(activity.companyNameView.getText().toString().trim().length()==0){
            	Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.company_cannot_be_empty), Toast.LENGTH_SHORT).show();
            }else{
            // The dialog is stored on the activity so that its handleMessage can dismiss it and
            // clear the field when a SAVE_COMPANY_INFO message arrives.
            activity.progressDialog = ProgressDialog.show(activity, null, "正在保存，请稍等...", false, false);
		    activity.progressDialog.setCancelable(false);
		    activity.progressDialog.setCanceledOnTouchOutside(false);

        	CompanyInfoUpdateRequest request = new CompanyInfoUpdateRequest();
			// The same application-wide company id that loadDepartInfo uses to load the profile.
			request.setId(XiaoYiDaApplication.getInstance().getCompanyId());

			request.setOrgName(activity.companyNameView.getText().toString());
			request.setCreaterName(activity.nameView.getText().toString());
			request.setCreaterMobile(activity.mobileView.getText().toString());
			request.setCreaterEmail(activity.emailView.getText().toString());
            request.setCreaterPosition(activity.positionView.getText().toString());

            request.setAddProvince(activity.tvProvince.getText().toString());
            request.setAddCity(activity.tvCity.getText().toString());
            request.setAddArea(activity.tvArea.getText().toString());

            request.setDetailAddress(activity.addressEdit.getText().toString());
			request.setTel(activity.telEdit.getText().toString());
			// iconUrl and businessCardIcon come from activity fields, not from a view, so the
			// request carries whatever those fields hold at click time.
			request.setIconUrl(activity.iconUrl);
			request.setFax(activity.faxEdit.getText().toString());//传真
			request.setLegalPerson(activity.legalPersonEdit.getText().toString());//法人
			request.setIntroduce(activity.introduceEdit.getText().toString());//简介
			// This is the activity's industry string, built in onActivityResult from the first
			// character of each chosen label, not the text shown in industryView.
			request.setIndustry(activity.industry);//行业类别
			request.setDimensions(activity.dimensionsView.getText().toString());//企业规模
            request.setBusinessCardIcon(activity.businessCardIcon);

			activity.okHttpClient.requestPost(CompanyInfoUpdateResult.class, request, new CompanyInfoSaveListener(this), null);
               }
            }else {
            	// Any title click other than the right view leaves without saving.
            	activity.setOutAnim(true);
            	activity.finish();
            }
        }

}
