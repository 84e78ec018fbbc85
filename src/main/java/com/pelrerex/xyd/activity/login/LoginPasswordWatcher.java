/*
 * Reacts to edits of the login password. It shows the clear-password button while text remains,
 * and on every change it drops any chosen company and hides the company row.
 */
package com.pelrerex.xyd.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.passwordEdit.getText().toString().length() > 0) {
            activity.clearPwdButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPwdButton.setVisibility(View.INVISIBLE);
        }
        // Runs on every edit, including setText calls such as those in LoginPhoneWatcher. Any
        // password change therefore nulls companyName and resets companyId to 0.
        activity.companyChooseLayout.setVisibility(View.GONE);
        activity.companyName = null;
        activity.companyId = 0l;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
