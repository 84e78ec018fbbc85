/*
 * Returns the whole tapped plan-type state to the caller under "type" and finishes with RESULT_OK.
 * The display text is only stored on the activity and logged.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 计划类型选定动作监听事件
 * 
 */
class ChoosePlanTypeItemListener implements AdapterView.OnItemClickListener {
	final ChoosePlanTypeActivity activity;

	ChoosePlanTypeItemListener(ChoosePlanTypeActivity choosePlanTypeActivity) {
		this.activity = choosePlanTypeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		activity.adapter.selectPosition(position);
		activity.selectedItem = (String) activity.items.get(position);
		// Passing the state object itself through putExtra requires its class to be a type the
		// Intent can carry, such as Serializable or Parcelable.
		activity.selectedState = activity.screenStates.get(position);
		Intent intent = new Intent();
		intent.putExtra("type", activity.selectedState);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.setOutAnim(true);
		activity.finish();

		System.out.println("choose type----->" + activity.selectedItem);

	}

}
