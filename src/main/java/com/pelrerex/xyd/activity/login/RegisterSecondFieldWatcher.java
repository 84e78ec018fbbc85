/*
 * Shows the registration screen's clear-password button only while passwordEdit holds text. The
 * length check only separates empty from non-empty and sets no minimum.
 */
package com.pelrerex.xyd.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 对输入框中所填写密码的长度进行判断 **/
class RegisterSecondFieldWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterSecondFieldWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads passwordEdit directly rather than the Editable argument. INVISIBLE keeps the
        // button's space, so the input does not shift.
        if (activity.passwordEdit.getText().toString().length() > 0) {
            activity.clearPwdButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearPwdButton.setVisibility(View.INVISIBLE);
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
