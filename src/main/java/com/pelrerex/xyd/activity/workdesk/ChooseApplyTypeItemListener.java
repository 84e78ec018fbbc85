/*
 * Returns the tapped application type to the calling screen. The row is marked selected, its
 * display text and dictionary code go into the result under "type" and "typeid", and the activity
 * finishes with RESULT_OK.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 添加申请单 申请类型选定动作监听事件
 * 
 */
class ChooseApplyTypeItemListener implements AdapterView.OnItemClickListener {
	final ChooseApplyTypeActivity activity;

	ChooseApplyTypeItemListener(
			ChooseApplyTypeActivity chooseApplyTypeActivity) {
		this.activity = chooseApplyTypeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.adapter.selectPosition(position);
		// items and screenStates are read at the same position, so both must list the types in the
		// same order.
		activity.selectedItem = (String) activity.items.get(position);
		activity.selectedType = activity.screenStates.get(position).getDictCode();
		Intent intent = new Intent();
		intent.putExtra("type", activity.selectedItem);
		intent.putExtra("typeid", activity.selectedType);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.setOutAnim(true);
		activity.finish();

		System.out.println("choose type----->" + activity.selectedItem);

	}

}
