/*
 * Applies a main-business choice from a drop-down filter to the customer list screen: it stores
 * the chosen dictionary code, updates the label and reloads the list.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.DropDownMenuPopupWindow;

/**
 * UI拆分:主营业务过滤，条件选择处理
 */
class BusinessFilterSelectListener implements DropDownMenuPopupWindow.OnItemChooseListener {

    final CustomerManagerListActivity outer;

    BusinessFilterSelectListener(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onItemChoose(int position, String content) {
        // Row 0 is the catch-all entry, so menu rows run one ahead of the configured business
        // list: row 3 maps to list index 2, and row 0 sets the filter to null.
        if (position == 0) {
            outer.mainBusiness = null;
        } else {
            outer.mainBusiness = outer.crmConfig.getMainBusinessList().get(position - 1).getDictCode();
        }
        outer.tv_industry.setText(content);
        outer.loadingController.reload();
        outer.onRefresh();
    }
}
