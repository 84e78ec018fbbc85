/*
 * When the checkbox on the customer filter screen is checked while ids are chosen, it clears the
 * grid selection if position 0, the all entry, is among the checked positions. Unchecking does
 * nothing.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.widget.CompoundButton;

/**
 * UI拆分:勾选框处理
 */
class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final CustomerScreenActivity outer;

    SelectAllCheckedListener(CustomerScreenActivity customerScreenActivity) {
        this.outer = customerScreenActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (outer.chosenIds.size() > 0) {
                // 不能和全部(position= 0)同时选中
                if (outer.belongAdapter.getRawCheckedPositions().contains(0)) {
                    outer.belongAdapter.clearSelection();
                }
            }
        }
    }
}
