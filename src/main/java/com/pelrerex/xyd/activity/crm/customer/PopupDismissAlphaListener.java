/*
 * Sets the contact creation screen's window alpha back to 1.0, fully opaque, whenever the popup
 * this listener is attached to is dismissed.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.widget.PopupWindow;

/**
 * UI 拆分：日期选择器消失透明度设定
 */
class PopupDismissAlphaListener implements PopupWindow.OnDismissListener {

    final CustomerContactCreateActivity outer;

    PopupDismissAlphaListener(CustomerContactCreateActivity customerContactCreateActivity) {
        this.outer = customerContactCreateActivity;
    }

    @Override
    public void onDismiss() {
        outer.setWindowAlpha(1.0f);
    }
}
