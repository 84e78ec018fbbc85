/*
 * Shows the clear-password button on the password-recovery screen only while mPasswordEdit holds
 * text, and hides it once the field is empty.
 */
package com.pelrerex.xyd.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ForgetPwdFirstFieldWatcher implements TextWatcher {
    final ForgetPwdActivity activity;

    ForgetPwdFirstFieldWatcher(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads mPasswordEdit itself rather than the Editable argument, so the check follows that
        // field whichever view the watcher is attached to. INVISIBLE keeps the button's layout
        // space.
        if (TextUtils.isEmpty(activity.mPasswordEdit.getText().toString())) {
            activity.clearPwdButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearPwdButton.setVisibility(View.VISIBLE);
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
