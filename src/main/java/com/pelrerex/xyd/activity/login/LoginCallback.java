/*
 * Handles the login response. On success it saves the account and puts the mobile, company, person
 * and token on the application singleton. It then applies the remember-password choice and writes
 * the token to the userinfo prefs. Finally it routes the user: isFirst goes to
 * AlterPasswordActivity, a creator with no name goes to company registration, and anyone else goes
 * to MainActivity. Failures dismiss the progress dialog, and only onResponseFail also shows the
 * server message.
 */
package com.pelrerex.xyd.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.my.AlterPasswordActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.bean.result.LoginResultBean;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.PrefsHelper;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 登陆属性回调
 */
class LoginCallback implements OnResponseListener {

    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFailure(String fail) {
        activity.progressDialog.dismiss();
        Log.v(activity.TAG, activity.TAG + "fail");
    }

    @Override
    public void OnRequestError(String error) {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int code, Object obj) {
        // Dismissed first, so every exit from the success path leaves no progress dialog showing,
        // including a missing person.
        activity.progressDialog.dismiss();
        LoginResultBean vo = (LoginResultBean) obj;
        PersonInfo person = vo.getData();
        // With no person data nothing else happens and the user stays on the login screen.
        if (person != null) {
            // Receives the typed password and the auto-login checkbox state. The company id is
            // turned into text by concatenation, so 42 becomes "42".
            AccountManagerDBHelper
                    .getInstance(activity.getApplicationContext())
                    .saveRememberedLogin(
                            person.getMobile(),
                            person.getCompanyId() + "",
                            activity.passwordEdit.getText().toString(),
                            activity.autoLoginCheckBox.isChecked());
            XiaoYiDaApplication.getInstance().setMobile(person.getMobile());
            // Company id and name come from the activity's current selection, which the
            // company-list callback or chooser set, not from person.
            XiaoYiDaApplication.getInstance().setCompanyId(activity.companyId);
            XiaoYiDaApplication.getInstance().setCompanyName(
                    activity.companyName);
            XiaoYiDaApplication.getInstance().setPersonMsg(person);
            XiaoYiDaApplication.getInstance().setToken(person.getToken());
            // The checkbox decides what updatePassword keeps for this mobile: the typed password
            // when ticked, an empty string otherwise. The auto-login flag is set to match.
            if (activity.autoLoginCheckBox.isChecked()) {
                String password = activity.passwordEdit.getText().toString();
                XiaoYiDaApplication.getInstance().setAutoLogin(true);
                AccountManagerDBHelper getInstance = AccountManagerDBHelper
                        .getInstance(activity.getApplicationContext());
                getInstance.updatePassword(XiaoYiDaApplication.getInstance()
                        .getPersonInfo().getMobile(), password);
            } else {
                AccountManagerDBHelper getInstance = AccountManagerDBHelper
                        .getInstance(activity.getApplicationContext());
                getInstance.updatePassword(XiaoYiDaApplication.getInstance()
                        .getPersonInfo().getMobile(), "");
                XiaoYiDaApplication.getInstance().setAutoLogin(false);
            }
            PrefsHelper prefsHelper = new PrefsHelper(activity, "userinfo");
            prefsHelper.putString2("token", person.getToken());
            // isFirst is checked before the creator case. This branch does not finish the
            // activity, so going back returns to login.
            if (person.isFirst()) {
                Intent intent = new Intent(activity,
                        AlterPasswordActivity.class);
                intent.putExtra("isFirst", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            } else if ((person.getIsCreator() == 1)
                    && (TextUtils.isEmpty(person.getName()))) {
                // A creator (isCreator 1) whose name is empty goes to company registration with
                // mobile, company name and company id as extras.
                Intent intent = new Intent(activity,
                        CompanyInfoRegistActivity.class);
                intent.putExtra("mobile", person.getMobile());
                intent.putExtra("companyname", activity.companyName);
                intent.putExtra("id", person.getCompanyId() + "");
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity,
                        MainActivity.class);
                // CLEAR_TOP removes activities above an existing MainActivity in the task. The
                // state extra carries loginSuccess.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("state", "loginSuccess");
                activity.startActivity(intent);
                ToastUtil.showBottom(activity.getApplicationContext(), "欢迎登陆销易达！");
                activity.finish();
            }

        }
    }

    @Override
    public void onResponseFail(String info) {
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity.getApplicationContext(), info);
    }

}
