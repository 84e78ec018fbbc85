package com.pelrerex.xyd.activity.my;

import android.view.View;

class CompanyStructureActivity$1 implements View.OnClickListener {

	final CompanyStructureActivity activity;

    CompanyStructureActivity$1(CompanyStructureActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The title bar back button goes up one level, like the back key.
        activity.onPressedBack();
    }
}
