package com.pelrerex.xyd.activity.my;

import android.view.View;

class CompanyStructureActivity$3 implements View.OnClickListener {

	final CompanyStructureActivity activity;

	/**
	 * Index in departmentsLevel at which this breadcrumb was added; clicking trims all deeper
	 * levels.
	 */
	private final int level;

	CompanyStructureActivity$3(CompanyStructureActivity activity, int n) {
        this.activity = activity;
        this.level = n;
    }
    
    @Override
    public void onClick(View v) {
        activity.jumpIntoLevel(this.level);
    }
}
