/*
 * Handles taps on the filter-condition list by toggling the tapped row in the activity's adapter,
 * which keeps the selection state itself.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.view.View;
import android.widget.AdapterView;

/**
 * 申请单筛选 条件列表选定事件监听
 * 
 */
class ApplyScreenTypeItemListener implements AdapterView.OnItemClickListener {
	final ApplyScreenTypeActivity activity;

	ApplyScreenTypeItemListener(ApplyScreenTypeActivity applyScreenTypeActivity) {
		this.activity = applyScreenTypeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.toggleItem(position);

	}
}
