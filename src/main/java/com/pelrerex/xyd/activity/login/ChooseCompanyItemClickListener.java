/*
 * Handles a tap on a row of the company list. It marks that row selected in the adapter and copies
 * the chosen company's id and name into the activity. It also stores the id in the
 * application-wide singleton, so other screens can read it.
 */
package com.pelrerex.xyd.activity.login;

import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CompanyInfo;

class ChooseCompanyItemClickListener implements AdapterView.OnItemClickListener {

	ChooseCompanyItemClickListener(ChooseCompanyActivity activity){
		this.activity = activity;
	}
	
	final ChooseCompanyActivity activity;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.selectPosition(position);
		activity.companyId = ((CompanyInfo) activity.companies.get(position)).getId();
		activity.companyName = ((CompanyInfo) activity.companies.get(position)).getOrgName();
		XiaoYiDaApplication.getInstance().setCompanyId(((CompanyInfo) activity.companies.get(position)).getId());
	}

	
}
