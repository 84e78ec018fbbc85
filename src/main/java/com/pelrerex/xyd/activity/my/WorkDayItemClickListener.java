package com.pelrerex.xyd.activity.my;

import android.view.View;
import android.widget.AdapterView;

/**
 * 工作日按钮项点击监听
 */
class WorkDayItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseWorkDayActivity activity;

    WorkDayItemClickListener(ChooseWorkDayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap hands its position to adapter.toggleItem, and nothing else changes here.
        activity.adapter.toggleItem(position);
    }
}
