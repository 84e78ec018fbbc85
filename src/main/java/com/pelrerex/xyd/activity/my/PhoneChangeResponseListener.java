/*
 * Handles the result of the phone-number change request. Each failure callback only closes the
 * progress dialog. On success it shows a toast, clears all stored user info on the application,
 * opens the login screen with the slide transition and finishes every activity.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 手机号修改监听器
 */
class PhoneChangeResponseListener implements OnResponseListener {
    final AlterPhoneNumberActivity activity;

    PhoneChangeResponseListener(AlterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errMsg) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onResponseFail(String errMsg) {
        activity.dismissProgressDialog();
    }

    @Override
    public void OnRequestError(String errMsg) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onResponseSucess(int requestCode, Object entity) {
        activity.dismissProgressDialog();
        ToastUtil.showSuccess(activity.getApplicationContext(), "修改成功");
        // User info is cleared before LoginActivity is started, so that screen starts after the
        // stored user data has been wiped.
        XiaoYiDaApplication.getInstance().clearAllUserInfo();
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        XiaoYiDaApplication.getInstance().finishAll();
    }
}
