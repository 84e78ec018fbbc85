/*
 * Applies the company picked in the login chooser. It hides the progress and stores the id and
 * name on the activity, and LoginCallback later copies them onto the application. It also shows
 * the name in the company row. Nothing is submitted, so the user still starts the login.
 */
package com.pelrerex.xyd.activity.login;

import android.view.View;

import com.pelrerex.xyd.ui.component.ChooseCompanyDialog;

class LoginCompanyChooseListener implements ChooseCompanyDialog.CompanyChooseListener {
    final LoginActivity activity;

    LoginCompanyChooseListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCompanyChosen(long companyId, String companyName) {
        activity.dismissProgress();
        activity.companyId = companyId;
        activity.companyName = companyName;
        activity.companyChooseLayout.setVisibility(View.VISIBLE);
        activity.companyNameView.setText(companyName);

    }

}
