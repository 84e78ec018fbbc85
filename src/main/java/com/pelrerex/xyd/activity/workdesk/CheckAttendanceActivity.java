/*
 * Shows an attendance query screen whose title bar has a right "提交" button, but every title bar
 * click, that one included, only plays the exit animation and finishes.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

public class CheckAttendanceActivity extends BaseActivity{
	
	private MyHandler<CheckAttendanceActivity> attendanceHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_attendance);
		init();
	}
	@Override
	protected void init() {
		attendanceHandler=new MyHandler<CheckAttendanceActivity>(this);
		
		TitleBar titlebar = (TitleBar)findViewById(R.id.check_attendance_titlebar);
		titlebar.setDisplayName(
				"考勤查询"
				, null, "提交"
				, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setOutAnim(true);
						finish();
					}
		});
	}
	
	/**
	 * Task results are ignored, so nothing on this screen reacts to background work.
	 */
	@Override
	public void onTaskResult(TaskResult result) {	

	}
}
