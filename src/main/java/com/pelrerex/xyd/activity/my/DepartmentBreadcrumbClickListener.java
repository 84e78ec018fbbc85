/*
 * Breadcrumb button click handler that keeps the button's stack index and asks
 * CompanyStructureActivity.jumpIntoLevel to trim the stack to that level and reload.
 */
package com.pelrerex.xyd.activity.my;

import android.view.View;

class DepartmentBreadcrumbClickListener implements View.OnClickListener {

	final CompanyStructureActivity activity;

	private final int level;

	DepartmentBreadcrumbClickListener(CompanyStructureActivity activity, int n) {
        this.activity = activity;
        this.level = n;
    }
    
    @Override
    public void onClick(View v) {
        activity.jumpIntoLevel(this.level);
    }
}
