/*
 * To-do tab that shows four pending counts and opens the matching list screen from four buttons.
 * Each onResume posts a count request stamped with the current time through okHttpClient, with a
 * ScheduleCountListener as callback. The counts are written to the views whenever an event tagged
 * "com.pelrerex.xyd.schedule.refresh.all" delivers a GetScheduleCountResultBean. The EventBus
 * subscription lives between onCreateView and onDestroyView, so that subscriber runs only while
 * the views exist. Clicks pass a recorded-screen check and an 800 ms debounce before any activity
 * starts.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.schedule.AttendListActivity;
import com.pelrerex.xyd.activity.schedule.ExamineListActivity;
import com.pelrerex.xyd.activity.schedule.InstructListActivity;
import com.pelrerex.xyd.activity.schedule.MessageListActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ScheduleCount;
import com.pelrerex.xyd.bean.request.GetScheduleCountRequestBean;
import com.pelrerex.xyd.bean.result.GetScheduleCountResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.Calendar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ScheduleFragment extends BaseFragment implements
		View.OnClickListener, TaskCallback {
	LoadingController loadingController;
	TextView instructCountText;// 指令
	TextView examineCountText;// 审批
	TextView attendCountText;// 后续
	TextView messageCountText;// 消息

	/**
	 * Last counts received; totalCount adds up its four ...All values.
	 */
	ScheduleCount scheduleCount;
	long totalCount;
	private ImageButton instructButton;
	private ImageButton examineButton;
	private ImageButton attendButton;
	private ImageButton messageButton;
	/**
	 * Time of the last click that passed the debounce; it stays 0 until the first click, and 0
	 * skips the check.
	 */
	private long lastClickTime = 0;
	private MyHandler<ScheduleFragment> handler;
	/**
	 * Timestamp of the latest count request, also sent inside the request bean.
	 */
	private long requestTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<ScheduleFragment>(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_schedule, container, false);
		initView(v);
		// Registered after initView, so the subscriber never finds the count views unset;
		// unregistered in onDestroyView.
		EventBus.getDefault().register(this);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private void initView(View view) {
		handler = new MyHandler<ScheduleFragment>(this);
		loadingController = (LoadingController) view
				.findViewById(R.id.schedule_loading);
		TitleBar titleBar = (TitleBar) view
				.findViewById(R.id.schedule_titlebar);
		titleBar.setDisplayName("待办", null, null, TitleBar.Style.MAIN,
				new OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});

		instructCountText = (TextView) view
				.findViewById(R.id.tv_schedule_instruct);
		examineCountText = (TextView) view
				.findViewById(R.id.tv_schedule_examine);
		attendCountText = (TextView) view.findViewById(R.id.tv_schedule_attend);
		messageCountText = (TextView) view
				.findViewById(R.id.tv_schedule_message);

		instructButton = (ImageButton) view
				.findViewById(R.id.rl_schedule_instruct);
		examineButton = (ImageButton) view
				.findViewById(R.id.rl_schedule_examine);
		attendButton = (ImageButton) view.findViewById(R.id.rl_schedule_attend);
		messageButton = (ImageButton) view
				.findViewById(R.id.rl_schedule_message);

		instructButton.setOnClickListener(this);
		examineButton.setOnClickListener(this);
		attendButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Counts are requested again on every resume, including returns from the list screens
		// started by onClick.
		requestScheduleCount();
	}

	@Subscriber(tag = "com.pelrerex.xyd.schedule.refresh.all")
	protected void setScheduleCountResult(GetScheduleCountResultBean event) {
		scheduleCount = event.getData();
		// Appending "" turns each count into text; TextView.setText(int) would read a bare int as
		// a string resource id.
		instructCountText.setText(scheduleCount.getDictateDo() + "");
		examineCountText.setText(scheduleCount.getAuditDo() + "");
		attendCountText.setText(scheduleCount.getFollowDo() + "");
		messageCountText.setText(scheduleCount.getMessageDo() + "");
		// The total sums the four ...All counts, not the ...Do counts shown: 3 + 2 + 0 + 5 gives
		// 10.
		totalCount = scheduleCount.getDictateAll() + scheduleCount.getAuditAll()
				+ scheduleCount.getFollowAll() + scheduleCount.getMessageAll();
	}
	
	/**
	 * 获取待办数量
	 */
	final void requestScheduleCount() {
		// The same millisecond timestamp is kept in requestTime and handed to
		// GetScheduleCountRequestBean.
		requestTime = Calendar.getInstance().getTimeInMillis();
		GetScheduleCountRequestBean bean = new GetScheduleCountRequestBean(
				requestTime);
		okHttpClient.requestPost(GetScheduleCountResultBean.class, bean,
				new ScheduleCountListener(this), null);
	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult result) {
		// Wraps the result in a Message, with the taskId as what and the result as obj, and posts
		// it to handler.
		Message msg = new Message();
		msg.what = result.taskId;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// A click is dropped while the application's last recorded simple name is any of the four
		// list activities these buttons open.
		if (XiaoYiDaApplication.getInstance().getLastSimpleName()
				.equals("InstructListActivity")
				|| XiaoYiDaApplication.getInstance().getLastSimpleName()
						.equals("ExamineListActivity")
				|| XiaoYiDaApplication.getInstance().getLastSimpleName()
						.equals("AttendListActivity")
				|| XiaoYiDaApplication.getInstance().getLastSimpleName()
						.equals("MessageListActivity")) {
			return;
		}
		// 防止快速重复点击
		if (lastClickTime > 0) {
			// Debounce from the last accepted click: with lastClickTime at 10,000 ms, a click at
			// 10,500 (500 < 800) is dropped and the time kept, and a click at 10,900 passes and
			// becomes the new lastClickTime.
			long timeD = System.currentTimeMillis() - lastClickTime;
			if (timeD < 800) {
				return;
			} else {
				Log.v(TAG, "choose_time_" + lastClickTime);
			}
		}
		// Stamped before the id dispatch, so the window starts whichever button was pressed.
		lastClickTime = System.currentTimeMillis();

		// Each button opens its list from the host activity, followed by the slide transition.
		if (v.getId() == R.id.rl_schedule_instruct) {
			Intent intent = new Intent(getActivity(), InstructListActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_schedule_examine) {
			Intent intent = new Intent(getActivity(), ExamineListActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_schedule_attend) {
			Intent intent = new Intent(getActivity(), AttendListActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_schedule_message) {
			Intent intent = new Intent(getActivity(), MessageListActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		}
	}
}
