/*
 * Handles the title bar of EssayCreatLogActivity. A click on the right text ("重置") writes the
 * activity's package-visible fields back to their defaults, and a click on anything else closes
 * the panel with the exit animation.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

class EssayCreatLogTitleBarClickListener implements android.view.View.OnClickListener {
	
	  final EssayCreatLogActivity activity;

	EssayCreatLogTitleBarClickListener(EssayCreatLogActivity activity)
	{
	  this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// After the reset, "my logs" is checked and atPersonIds is empty, so the screen button
		// passes validation and the uids fall back to the current user's id.
		if(v.getId() == R.id.screen_title_tv_right){//设置查询日志初始状态	
			// Reset sets startTime back to today, matching the label.
			activity.startTime=new SimpleDateFormat("yyyyMMdd000000").format(new Date());
			activity.timeText.setText(activity.todayText);
			activity.employeeText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
			activity.personName = XiaoYiDaApplication.getInstance().getPersonInfo().getName();
			if (activity.atPersonIds != null) {
				activity.atPersonIds.clear();
			}
			activity.myLogCheckBox.setChecked(true);
		}else{
			activity.setOutAnim(true);
			activity.finish();
		}		
	}  
}
