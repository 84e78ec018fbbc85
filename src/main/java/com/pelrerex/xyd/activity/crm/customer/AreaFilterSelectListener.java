/*
 * Applies a region choice from a drop-down filter menu to the customer list screen: it stores the
 * chosen province as the filter, updates the filter label, then resets loading and refreshes the
 * list.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.DropDownMenuPopupWindow;

/**
 * UI拆分:地区过滤，条件选择处理
 */
class AreaFilterSelectListener implements DropDownMenuPopupWindow.OnItemChooseListener {

    final CustomerManagerListActivity outer;

    AreaFilterSelectListener(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onItemChoose(int position, String content) {
        // Row 0 is the catch-all entry, so a null province drops the region filter and the label
        // shows the all-regions text; any other row uses its own text as the province.
        if (position == 0) {
            outer.addProvince = null;
            outer.tv_chooseparts.setText("全部地区");
        } else {
            outer.addProvince = content;
            outer.tv_chooseparts.setText(outer.addProvince);
        }
        outer.loadingController.reload();
        outer.onRefresh();
    }
}
