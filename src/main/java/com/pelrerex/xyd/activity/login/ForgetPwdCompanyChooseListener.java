/*
 * Takes the company picked in the chooser dialog during password recovery. It shows the progress
 * dialog, stores the company id in lastSendTime and the name in selectedCompany, then submits the
 * reset request right away.
 */
package com.pelrerex.xyd.activity.login;

import com.pelrerex.xyd.ui.component.ChooseCompanyDialog;

class ForgetPwdCompanyChooseListener implements ChooseCompanyDialog.CompanyChooseListener {
    final ForgetPwdActivity activity;

    ForgetPwdCompanyChooseListener(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void onCompanyChosen(long companyId, String companyName) {
        activity.progressDialog.show();
        activity.lastSendTime = companyId;
        activity.selectedCompany = companyName;
        activity.submitResetPassword();
    }

}
