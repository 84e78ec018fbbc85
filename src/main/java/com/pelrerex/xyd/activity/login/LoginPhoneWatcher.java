/*
 * Reacts to edits of the login phone number. If the text differs from the application's stored
 * mobile, it hides the company row, unticks auto-login and empties the password. If it matches,
 * fillSavedAccount restores that account. An empty field gets the same reset and also hides the
 * clear button.
 */
package com.pelrerex.xyd.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerex.xyd.base.XiaoYiDaApplication;

class LoginPhoneWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPhoneWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.phoneEdit.getText().toString().length() > 0) {
            activity.clearMobileButton.setVisibility(View.VISIBLE);

            if(s.toString().length() == 0){
                activity.passwordEdit.setText("");
                activity.companyName = null;
                activity.companyId = 0l;
            }
            // Uses exact string equality, so typing only part of the stored number counts as a
            // different phone and resets the form.
            String phone = activity.phoneEdit.getText().toString();
            if(!phone.equals(XiaoYiDaApplication.getInstance().getMobile())){
                activity.companyChooseLayout.setVisibility(View.GONE);
                activity.autoLoginCheckBox.setChecked(false);
                // Emptying the password also fires LoginPasswordWatcher, which clears the chosen
                // company.
                activity.passwordEdit.setText("");
            }else{
                activity.fillSavedAccount(phone);
            }
        } else {
            activity.clearMobileButton.setVisibility(View.INVISIBLE);
            activity.companyChooseLayout.setVisibility(View.GONE);
            activity.autoLoginCheckBox.setChecked(false);
            activity.passwordEdit.setText("");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
