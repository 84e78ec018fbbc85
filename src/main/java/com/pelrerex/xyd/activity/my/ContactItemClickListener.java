/*
 * Opens the contact detail screen for a tapped row of the company address list. It passes the
 * contact's uid and a department name looked up in the local department store.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.sortlistview.SortContact;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.db.DepartmentMsgHelper;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyAddressListActivity activity;

	ContactItemClickListener(CompanyAddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ContactInfoActivity.class);
		// The adapter index is one less than the list position, so list row 1 maps to adapter item
		// 0.
		SortContact contact = (SortContact) activity.adapter.getItem(position - 1);
		intent.putExtra("uid", contact.getUid());
		DepartmentInfo departmentInfo = DepartmentMsgHelper.getInstance(activity).getDepartmentById(contact.getDepartmentId());
		// When no local department matches the contact's department id, the company name is passed
		// instead.
		if (departmentInfo != null) {
			intent.putExtra("depname", departmentInfo.getOrgName());
		} else {
			intent.putExtra("depname", XiaoYiDaApplication.getInstance().getCompanyName());
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}
}
