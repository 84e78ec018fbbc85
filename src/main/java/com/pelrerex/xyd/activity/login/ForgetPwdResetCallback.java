/*
 * Handles the password-reset response. Every failure callback only dismisses the progress dialog
 * so the form stays usable. Success shows a confirmation toast and returns to the login screen.
 */
package com.pelrerex.xyd.activity.login;

import android.content.Intent;
import android.widget.Toast;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class ForgetPwdResetCallback implements OnResponseListener {
    final ForgetPwdActivity activity;

    ForgetPwdResetCallback(ForgetPwdActivity forgetPwdActivity) {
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
        activity.progressDialog.dismiss();
        Toast.makeText(activity.getApplicationContext(), "密码找回成功！",
                Toast.LENGTH_SHORT).show();
        // LoginActivity is started before finish, so the login screen takes this screen's place in
        // the task.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.setOutAnim(false);
        activity.finish();
    }

}
