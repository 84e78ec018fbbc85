/*
 * Reacts to selection changes in the grid on the customer filter screen. When the selection
 * becomes empty, it clears chosenIds and resets the subordinate label to the prompt text.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;

/**
 * UI拆分：选择变更回调处理
 */
class GridSelectionListener implements EssayGridAdapter.SelectionListener {

    final CustomerScreenActivity outer;

    GridSelectionListener(CustomerScreenActivity customerScreenActivity) {
        this.outer = customerScreenActivity;
    }

    @Override
    public void onSelectionChanged(int size) {
        // With subordinates present, the include-subordinates box is also unchecked; without them,
        // only the ids and the label are reset. A non-empty selection changes nothing here.
        if (outer.hasSubordinates) {
//            第一个为“我的客户”,此时不包含下属
            if (size == 0) {
                outer.chosenIds.clear();
                outer.subordinateNameText.setText(outer.getString(R.string.task_tip));
                outer.includeSubordinateBox.setChecked(false);
            }
        } else {
//            第一个为“我的客户”,此时不包含下属
            if (size == 0) {
                outer.chosenIds.clear();
                outer.subordinateNameText.setText(outer.getString(R.string.task_tip));
            }
        }
    }
}
