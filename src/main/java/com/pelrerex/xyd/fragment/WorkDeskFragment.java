/*
 * Work desk tab: a title bar and four image buttons, each opening its own screen with the
 * tran_in/tran_out transition. Views are bound in onCreateView through initView, all buttons route
 * to this fragment's onClick, and task results are posted to handler as Messages; handleMessage
 * leaves all work to BaseFragment.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.ApplyListActivity;
import com.pelrerex.xyd.activity.workdesk.AttendanceActivity1;
import com.pelrerex.xyd.activity.workdesk.EssayListActivity;
import com.pelrerex.xyd.activity.workdesk.LeaderPlanAndInstructActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

public class WorkDeskFragment extends BaseFragment implements
		View.OnClickListener, TaskCallback {

	private ImageButton attendanceButton;
	private ImageButton applyButton;
	private ImageButton instructionButton;
	private ImageButton managerLogButton;

	/**
	 * Created in onCreate; onTaskResult posts every task Message to it.
	 */
	private MyHandler<WorkDeskFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<WorkDeskFragment>(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_work_desk, container, false);
		initView(v);
		return v;
	}

	private void initView(View view) {
		TitleBar titleBar = (TitleBar) view.findViewById(R.id.work_desk_titlebar);
		// Title "工作台" with an empty click listener, so tapping the title does nothing.
		titleBar.setDisplayName("工作台", null, null, TitleBar.Style.MAIN,
				new OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});
		attendanceButton = (ImageButton) view
				.findViewById(R.id.ll_work_attendance);
		applyButton = (ImageButton) view.findViewById(R.id.ll_work_apply);
		instructionButton = (ImageButton) view
				.findViewById(R.id.ll_work_instruction);
		managerLogButton = (ImageButton) view
				.findViewById(R.id.ll_work_manager_log);

		// One shared listener; onClick picks the screen by view id.
		attendanceButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		instructionButton.setOnClickListener(this);
		managerLogButton.setOnClickListener(this);
	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		// Passes straight to BaseFragment; nothing here reads msg.
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult result) {
		// what carries the taskId and obj the whole TaskResult, so handling code can tell tasks
		// apart by what.
		Message msg = new Message();
		msg.what = result.taskId;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// Unrecognised ids fall through every branch and start nothing.
		if (v.getId() == R.id.ll_work_attendance) {
			Intent intent = new Intent(getActivity(), AttendanceActivity1.class);
			getActivity().startActivity(intent);
			// Called right after startActivity, here and in each branch below, so the slide
			// replaces the default animation for that launch.
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.ll_work_apply) {
			Intent intent = new Intent(getActivity(), ApplyListActivity.class);
			// Only the apply screen gets an action, "apply list", in addition to its explicit
			// class.
			intent.setAction("apply list");
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.ll_work_instruction) {
			Intent intent = new Intent(getActivity(),
					LeaderPlanAndInstructActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.ll_work_manager_log) {
			Intent intent = new Intent(getActivity(), EssayListActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		}
	}
}
