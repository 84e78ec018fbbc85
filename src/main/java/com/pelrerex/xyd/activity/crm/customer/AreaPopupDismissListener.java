/*
 * Returns the region filter label's arrow to its inactive look whenever the region drop-down popup
 * is dismissed.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.widget.PopupWindow;

/**
 * UI 拆分 ,地区筛选Dialog消失监听
 */
class AreaPopupDismissListener implements PopupWindow.OnDismissListener {

    final CustomerManagerListActivity outer;

    AreaPopupDismissListener(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onDismiss() {
        outer.deactivateArrow(outer.tv_chooseparts);
    }
}
