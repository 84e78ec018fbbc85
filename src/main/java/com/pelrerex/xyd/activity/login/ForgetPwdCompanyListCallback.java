/*
 * Handles the company-list response during password recovery and chooses the next step from how
 * many companies came back. With none it shows an error toast and hides the progress. With one it
 * fills the company fields and submits the reset at once. With several it shows the company row
 * and opens the chooser. Every error callback only dismisses the progress dialog.
 */
package com.pelrerex.xyd.activity.login;

import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.result.CompanyListResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ForgetPwdCompanyListCallback implements OnResponseListener {
    final ForgetPwdActivity activity;

    ForgetPwdCompanyListCallback(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void OnRequestError(String error) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(String fail) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseFail(String info) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int code, Object obj) {
        CompanyListResultBean vo = (CompanyListResultBean) obj;
        // 初始化数据

        activity.companies.clear();
        // Because the list is cleared just before, this replaces any list from an earlier request
        // instead of appending to it.
        activity.companies.addAll(vo.getData());
        System.out.println("mDatas------>" + activity.companies.size());

        if (activity.companies.size() == 0) {
            ToastUtil.showCenter(
                    activity,
                    activity.getResources().getString(
                            R.string.back_companylist_error));
            activity.progressDialog.dismiss();
        } else if (activity.companies.size() == 1) {

            activity.companyNameView.setTextColor(activity.getResources()
                    .getColor(android.R.color.black));
            // The single company's id goes into lastSendTime and its name into selectedCompany,
            // the same fields ForgetPwdCompanyChooseListener sets. The progress dialog stays up
            // because submitResetPassword follows.
            activity.lastSendTime = activity.companies.get(0).getId();
            activity.companyNameView.setText(activity.companies.get(0)
                    .getOrgName());
            activity.selectedCompany = activity.companies.get(0).getOrgName();
            activity.submitResetPassword();
            System.out.println("companyId------>" + activity.lastSendTime);

        } else {
            activity.companyChooseLayout.setVisibility(View.VISIBLE);

            // Dismissed here because the flow now waits on the user's choice in the dialog.
            activity.progressDialog.dismiss();
            activity.showChooseCompanyDialog();
        }
    }

}
