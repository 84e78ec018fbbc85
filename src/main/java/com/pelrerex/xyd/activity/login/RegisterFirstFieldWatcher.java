/*
 * Shows the registration screen's clear-mobile button only while mobileEdit holds text. INVISIBLE
 * rather than GONE keeps the input's layout from shifting as the button toggles.
 */
package com.pelrerex.xyd.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterFirstFieldWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterFirstFieldWatcher(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads mobileEdit directly instead of the Editable argument, so the check follows that
        // field whatever view the watcher is attached to.
        if (activity.mobileEdit.getText().toString().length() > 0) {
            activity.clearMobileButton.setVisibility(View.VISIBLE);
        } else {
            activity.clearMobileButton.setVisibility(View.INVISIBLE);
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
