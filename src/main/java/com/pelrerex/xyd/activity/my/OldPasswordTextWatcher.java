/*
 * Shows the old-password clear button only while the old-password field holds text. When the field
 * is empty the button is hidden with GONE, which also frees its space. Only afterTextChanged does
 * any work.
 */
package com.pelrerex.xyd.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 原密码输入框文字变化监听器
 */
class OldPasswordTextWatcher implements TextWatcher {
    final AlterPasswordActivity activity;

    OldPasswordTextWatcher(AlterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is read from the field itself, so clearing it to "" hides the button.
        if (activity.oldPwdEdit.getText().toString().length() > 0) {
            activity.clearOldPwdButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearOldPwdButton.setVisibility(View.GONE);
        }
    }
}
