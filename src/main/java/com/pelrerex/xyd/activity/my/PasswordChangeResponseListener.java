/*
 * Handles the result of the password-change request. All three failure callbacks only close the
 * progress dialog and show nothing. On success it shows a toast, then sends a first-login user on
 * to PersonInfoModifyActivity. Anyone else is sent to the login screen, the stored password for
 * the current mobile is blanked in the account database, and every activity is finished.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 密码修改响应监听器
 */
class PasswordChangeResponseListener implements OnResponseListener {
    final AlterPasswordActivity activity;

    PasswordChangeResponseListener(AlterPasswordActivity activity) {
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
        if (activity.isFirst) {// 第一次登录修改密码后--进入设置信息界面
            Intent intent = new Intent(activity, PersonInfoModifyActivity.class);
            // isFirst true is passed on so that the next screen also knows this is the first-login
            // flow.
            intent.putExtra("isFirst", true);
            activity.startActivity(intent);
            activity.finish();
            // This transition call comes after finish and applies the slide to this screen change.
            activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else {
            // 其他情况修改密码成功后，返回登录界面重新登录
            Intent toLoginIntent = new Intent(activity, LoginActivity.class);
            activity.startActivity(toLoginIntent);
            // The password for the mobile from the application's person info is set to an empty
            // string; this happens before finishAll.
            AccountManagerDBHelper.getInstance(activity.getApplicationContext())
                    .updatePassword(XiaoYiDaApplication.getInstance().getPersonInfo().getMobile(), "");
            XiaoYiDaApplication.getInstance().finishAll();
        }
    }
}
