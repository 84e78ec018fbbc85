/*
 * Closes the company address list screen on a back click, setting the exit-animation flag before
 * finishing.
 */
package com.pelrerex.xyd.activity.my;

import android.view.View;

class CompanyAddressListBackListener implements View.OnClickListener {

	final CompanyAddressListActivity activity;

	CompanyAddressListBackListener(CompanyAddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        this.activity.setOutAnim(true);
        activity.finish();
    }
}
