/*
 * Sends the title bar back button of CompanyStructureActivity to onPressedBack, so it climbs the
 * breadcrumb stack before finishing.
 */
package com.pelrerex.xyd.activity.my;

import android.view.View;

class CompanyStructureBackListener implements View.OnClickListener {

	final CompanyStructureActivity activity;

    CompanyStructureBackListener(CompanyStructureActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onPressedBack();
    }
}
