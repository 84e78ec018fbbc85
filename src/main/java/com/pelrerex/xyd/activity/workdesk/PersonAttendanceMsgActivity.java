/*
 * Sets the attendance detail layout as the content and then calls init, which has an empty body
 * like onTaskResult, so the screen shows only what the layout itself defines.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;

/**
 * 考勤详细信息界面
 * 
 */
public class PersonAttendanceMsgActivity extends BaseActivity {
	private MyHandler<PersonAttendanceMsgActivity> handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_attendance_msg);
		init();
	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	@Override
	protected void init() {

	}
}
