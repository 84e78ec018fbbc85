/*
 * Returns the main-business filter label's arrow to its inactive look whenever the main-business
 * drop-down popup is dismissed.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.widget.PopupWindow;

/**
 * UI 拆分,主营业务筛选Dialog消失监听
 */
class BusinessPopupDismissListener implements PopupWindow.OnDismissListener {

    final CustomerManagerListActivity outer;

    BusinessPopupDismissListener(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onDismiss() {
        outer.deactivateArrow(outer.tv_industry);
    }
}
