/*
 * Handles taps in the company structure list, whose rows mix departments and contacts. A
 * department row drills down into that department, and a contact row opens its detail screen with
 * the current department name.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.sortlistview.SortContact;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.DepartmentInfo;

class CompanyStructureItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyStructureActivity activity;

	CompanyStructureItemClickListener(CompanyStructureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = activity.objList.get(position);
		if (obj instanceof DepartmentInfo) {
			DepartmentInfo info = (DepartmentInfo) obj;
			// Both static ids become the tapped department's id before the level bar and list are
			// rebuilt for it. Being static, they are shared by every instance of the screen.
			CompanyStructureActivity.DEPARTMENT_ID = info.getId();
			CompanyStructureActivity.PARENT_ID = info.getId();
			activity.initDepartLevel(info, true);
			activity.initList(CompanyStructureActivity.PARENT_ID);

		} else {
			// Every row that is not a DepartmentInfo must be a SortContact, or this cast throws.
			SortContact contact = (SortContact) obj;
			Intent intent = new Intent(activity, ContactInfoActivity.class);
			intent.putExtra("uid", contact.getUid());
			intent.putExtra("depname", activity.curDepName);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}
}
