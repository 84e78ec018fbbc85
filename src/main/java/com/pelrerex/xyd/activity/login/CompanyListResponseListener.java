/*
 * Receives the company-list reply for the choose-company screen. Success replaces the activity's
 * list and adapter with new ones built from the reply, so ChooseCompanyItemClickListener indexes
 * into the fresh data. The list is then shown in single-choice mode and the loading view is marked
 * done.
 */
package com.pelrerex.xyd.activity.login;

import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.pelrerex.xyd.activity.adapter.ChooseCompanyAdapter;
import com.pelrerex.xyd.bean.result.CompanyListResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.ArrayList;

/**
 * Fills ChooseCompanyActivity with the company list. Each failure path shows the failed state and
 * install a reload hook that calls loadCompanies again.
 */
class CompanyListResponseListener implements OnResponseListener {

	CompanyListResponseListener(ChooseCompanyActivity activity){
		this.activity = activity;
	}
	
	final ChooseCompanyActivity activity;
	
	@Override
	public void onFailure(String failMsg) {
		activity.loading.fail("加载失败");
		// A transport failure installs the retry hook, while the other two failure paths install
		// the reload hook; both call loadCompanies the same way.
		activity.loading.setOnReloadListener(new CompanyListRetryListener(this));
	}
	
	@Override
	public void OnRequestError(String errorMsg) {
		activity.loading.fail("加载失败");
		activity.loading.setOnReloadListener(new CompanyListReloadListener(this));
	}

	@Override
	public void onResponseSucess(int statusCode, Object response) {
			CompanyListResultBean companyBean = (CompanyListResultBean) response;
			Log.v("onResponse", "onResponse" + response.toString());
			// The raw ArrayList cast means entries are read later by casting each one to
			// CompanyInfo.
			activity.companies = (ArrayList) companyBean.getData();
			activity.adapter = new ChooseCompanyAdapter(activity, activity.companies);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.loading.success();
	}
	
	@Override
	public void onResponseFail(String failMsg) {
		activity.loading.fail("加载失败");
		activity.loading.setOnReloadListener(new CompanyListReloadListener(this));
	}
	
}
