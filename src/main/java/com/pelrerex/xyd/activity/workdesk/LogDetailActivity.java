/*
 * Shows a detail form built from the plan detail layout, with a title chosen by the launching
 * intent's action, "new plan" or "item detail". Two rows let the user pick a start and an end
 * date-time, and each chosen value is written into that row's text view. The title bar's back
 * button finishes the activity with the exit animation. Nothing is loaded or submitted here, and
 * onTaskResult does nothing.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.DateTimePickDialogUtil;

public class LogDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These action strings are matched against the launching intent's action to choose the title
	 * text.
	 */
	private static String newPlanAction = "new plan";
	private static String itemDetailAction = "item detail";
	private MyHandler<LogDetailActivity> handler;
	private LoadingController loadingController;
	private TextView startDateTextView,endDateTextView;
	private RelativeLayout startTimeLayout,endTimeLayout;
	/**
	 * dateValue is passed to both date-time pickers as their starting value.
	 */
	private String dateText = null,dateValue=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_detail);
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<LogDetailActivity>(this);
		loadingController = (LoadingController) findViewById(R.id.plan_loading);

		// If the action matches neither string, neither branch runs and the title bar keeps its
		// layout defaults.
		if (this.getIntent().getAction() == newPlanAction) {// 新建
			TitleBar planTitlebar = (TitleBar) findViewById(R.id.plan_titlebar);
			// The right text "提交" is displayed, but this listener reacts only to the left back
			// button, so tapping the right text has no effect.
			planTitlebar.setDisplayName("计划", null, "提交",
					TitleBar.Style.NO_ACTION, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.title_btn_left) {// 返回
								setOutAnim(true);
								finish();
							}
						}
					});
		} else if (this.getIntent().getAction() == itemDetailAction) {// 详情
			TitleBar planTitlebar = (TitleBar) findViewById(R.id.plan_titlebar);
			planTitlebar.setDisplayName("计划详情", null, "提交",
					TitleBar.Style.NO_ACTION, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == R.id.title_btn_left) {// 返回
								setOutAnim(true);
								finish();
							}
						}
					});
		}
		
		startDateTextView = (TextView) findViewById(R.id.startDateTime);
		endDateTextView = (TextView) findViewById(R.id.endDateTime);
		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_start_time);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_end_time);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
	}

	@Override
	public void onTaskResult(TaskResult taskResult) {

	}

	@Override
	public void onClick(View v) {
		// Each tap builds a new picker bound to the tapped row's text view, which receives the
		// chosen date-time.
		if(v.getId() == R.id.rl_plan_detail_start_time){//选择开始时间
			DateTimePickDialogUtil start = new DateTimePickDialogUtil(LogDetailActivity.this, dateValue);
			start.showDateTimeDialog(startDateTextView);
		}else if(v.getId() == R.id.rl_plan_detail_end_time){//选择结束时间
			DateTimePickDialogUtil end = new DateTimePickDialogUtil(LogDetailActivity.this, dateValue);
			end.showDateTimeDialog(endDateTextView);
		}
		
	}

}
