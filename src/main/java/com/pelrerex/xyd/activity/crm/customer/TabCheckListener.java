/*
 * Switches CustomerDetailActivity's pager when the detail or follow-up tab is checked: detail
 * shows page 1 and follow-ups show page 0, with no scroll animation.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.widget.RadioGroup;

import com.pelrerex.xyd.R;

/**
 * 切换详情和跟进记录
 *
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    TabCheckListener(CustomerDetailActivity activity) {
	this.activity = activity;
}
	final CustomerDetailActivity activity;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 switch (checkedId) {
         case R.id.radiobtn_clientdetail:
        	 activity.pager.setCurrentItem(1, false);
             break;
         case R.id.radiobtn_follows:
        	 activity.pager.setCurrentItem(0, false);
             break;

         default:
             break;
     }
	}
}
