package com.pelrerex.xyd.activity.my;

import android.view.View;

class CompanyAddressListActivity$1 implements View.OnClickListener {

	final CompanyAddressListActivity activity;

	CompanyAddressListActivity$1(CompanyAddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.setOutAnim(true);
        activity.finish();
    }
}
