/*
 * Handles the company list fetched during login. It replaces the activity's list and caches it
 * with the typed phone and password when a password exists. It then records the count on the
 * application and branches: one company logs in at once, several open the chooser, none hides the
 * company row. Error callbacks only dismiss the progress.
 */
package com.pelrerex.xyd.activity.login;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.CompanyListResultBean;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class LoginCompanyListCallback implements OnResponseListener {
    final LoginActivity activity;

    LoginCompanyListCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void OnRequestError(String error) {
        activity.dismissProgress();
    }

    @Override
    public void onFailure(String fail) {
        activity.dismissProgress();
    }

    @Override
    public void onResponseFail(String info) {
        activity.dismissProgress();
    }

    @Override
    public void onResponseSucess(int code, Object obj) {
        Log.v("onResponse", "onResponse" + obj.toString());
        // The cast has no type check, so this callback only works for a request that returns a
        // CompanyListResultBean. Anything else throws ClassCastException.
        CompanyListResultBean companyListResultBean = (CompanyListResultBean) obj;

        Gson gson = new Gson();
        gson.toJsonTree(companyListResultBean);

        // 初始化数据
        activity.companies.clear();
        activity.companies.addAll(companyListResultBean.getData());

        // 保存公司列表
        if (activity.passwordEdit.getText().toString().length() > 0) {
            // Caching needs both a typed password, which saveCompanies receives with the phone,
            // and a non-empty list. If either is missing the save is skipped, but the flow below
            // still runs.
            if ((activity.companies != null) && (activity.companies.size() > 0)) {
                AccountManagerDBHelper dbHelper = AccountManagerDBHelper
                        .getInstance(activity.getApplicationContext());
                dbHelper.saveCompanies(
                        activity.companies,
                        activity.phoneEdit.getText().toString(),
                        activity.passwordEdit.getText().toString());
            }
        }

        // Recorded even when the count is zero.
        XiaoYiDaApplication.getInstance().setCompanyCount(
                activity.companies.size());
        System.out.println("mDatas------>" + activity.companies.size());

        if (activity.companies.size() > 0) {
            // With exactly one company its id and name are filled in and requestLogin is called
            // while the progress dialog stays up. Only the other branches dismiss it here.
            if (activity.companies.size() == 1) {
                activity.companyNameView.setTextColor(activity.getResources()
                        .getColor(android.R.color.black));
                activity.companyId = activity.companies.get(0).getId();
                activity.companyNameView.setText(activity.companies.get(0)
                        .getOrgName());
                activity.companyName = activity.companies.get(0).getOrgName();
                activity.requestLogin();
                System.out.println("companyName------>" + activity.companyName);

            } else {
                activity.dismissProgress();
                activity.showChooseCompanyDialog();
            }
        } else {
            activity.dismissProgress();
            activity.companyChooseLayout.setVisibility(View.GONE);
        }
    }
}
