/*
 * Shows a plan filter as a panel on the right edge of the screen. It starts from the filter passed
 * in by the launching intent, or from the current user's own plans. Start and end times come back
 * from ApplyScreenTimeActivity (request codes 1 and 2) and subordinates from
 * ScreenChooseExecutorActivity (code 3), and onActivityResult keeps the start time no later than
 * the end time. Confirming posts the filter as a Bundle on EventBus under a fixed tag and closes
 * the panel. The title bar's right button resets the filter.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.activity.common.ScreenChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.PlanScreenStateRequestBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.simple.eventbus.EventBus;

/**
 * 计划筛选界面
 * 
 */
public class PlanScreenActivity extends BaseActivity implements View.OnClickListener {
	private MyHandler<PlanScreenActivity> handler;
	String[] planTypeNames;
	EssayGridAdapter gridAdapter;

	TextView startTimeView;
	TextView endTimeView;
	TextView underPlanView;

	private RelativeLayout planTypeLayout;
	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	private RelativeLayout underPlanLayout;

	private Button confirmButton;

	private RelativeLayout myPlanLayout;
	CheckBox planCheckBox;

	GridView gridView;

	/**
	 * startTime and endTime hold numeric strings, because onActivityResult compares them with
	 * Long.parseLong; null means no bound is chosen.
	 */
	ArrayList<ScreenStateInfo> screenStates;
	ArrayList<String> screenStateNames;

	String startTime;
	String endTime;

	String underNames;
	/**
	 * Each entry is a person id as a string, and confirming joins the entries with commas.
	 */
	ArrayList<String> underIds;

	private String planTypeId;
	private int selectedPlanType;

	String planKeyword;

	/**
	 * These values match the literal request codes used in onClick and onActivityResult.
	 */
	private final int startTimeRequest = 1;
	private final int endTimeRequest = 2;
	private final int underPlanRequest = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_plan_screen);
		underIds = new ArrayList<String>();

		// 控件大小的设置
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		// The panel takes 80% of the display width; for example, a 1080-pixel display gives a
		// width of 864. Gravity RIGHT pins the panel to the right edge.
		lp.width = (int) (display.getWidth() * 0.8);
		lp.alpha = 1f;
		lp.dimAmount = 0.2f;
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.RIGHT);

		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<PlanScreenActivity>(this);
		ScreenTitleBar screenTitlebar = (ScreenTitleBar) findViewById(R.id.plan_screen_titlebar);
		screenTitlebar.setDisplayName("筛选", "取消", "重置", TitleBar.Style.MAIN,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The right button resets the filter, and any other title-bar click closes
						// the panel. After a reset the text shows the user's name while underNames
						// stays null, so a confirm posts a null "underNames".
						if (v.getId() == R.id.screen_title_tv_right) {
							if (gridAdapter != null) {
								gridAdapter.clearSelection();
								gridAdapter.notifyDataSetChanged();
							}
							underIds.clear();
							underNames = null;
							startTime = null;
							endTime = null;
							/** 重置为默认选项 */
							underPlanView.setText(XiaoYiDaApplication
									.getInstance().getPersonInfo().getName());
							underIds.add(XiaoYiDaApplication.getInstance()
									.getPersonInfo().getId()
									+ "");

							startTimeView.setText(R.string.time_choose_tip);
							endTimeView.setText(R.string.time_choose_tip);
							planCheckBox.setChecked(true);
						} else {
							setOutAnim(true);
							finish();
						}
					}
				});

		confirmButton = (Button) findViewById(R.id.plan_screen_btn);
		planCheckBox = (CheckBox) findViewById(R.id.plan_check_box);
		planCheckBox.setChecked(true);

		underPlanView = (TextView) findViewById(R.id.tv_under_plan);
		endTimeView = (TextView) findViewById(R.id.tv_plan_screen_end_time);
		startTimeView = (TextView) findViewById(R.id.tv_plan_screen_start_time);

		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_screen_start_time);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_screen_end_time);
		underPlanLayout = (RelativeLayout) findViewById(R.id.rl_under_plan);

		myPlanLayout = (RelativeLayout) findViewById(R.id.rl_my_plan);

		// The subordinate row is shown and clickable only when the contacts helper returns at
		// least one subordinate for the current user's id. Otherwise request code 3 can never be
		// started.
		if (ContactsMsgHelper
				.getInstance(getApplicationContext())
				.getSubordinates(
						XiaoYiDaApplication.getInstance().getPersonInfo()
								.getId()
								+ "").size() > 0) {
			underPlanLayout.setVisibility(View.VISIBLE);
			underPlanLayout.setOnClickListener(this);
		} else {
			underPlanLayout.setVisibility(View.GONE);
		}

		confirmButton.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);

		// 默认展示当前人的计划
		underPlanView.setText(XiaoYiDaApplication.getInstance().getPersonInfo()
				.getName());
		// The default filter is the current user's id alone. Both the id and the name are replaced
		// below if the intent carries a subordinate filter.
		underIds.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId()
				+ "");

		// 回显列表当前的筛选条件
		Intent in = getIntent();
		startTime = in.getStringExtra("startTime");
		endTime = in.getStringExtra("endTime");
		if (startTime != null) {
			startTimeView.setText(ChineseDateParser.toChineseDate(startTime));
		}
		if (endTime != null) {
			endTimeView.setText(ChineseDateParser.toChineseDate(endTime));
		}
		// Both extras must be present. For example, an "underIds" value of "12,34" gives the list
		// ["12","34"]. The list is copied into an ArrayList because Arrays.asList returns a
		// fixed-size list, and the reset handler later calls clear and add on it.
		if (in.getStringExtra("underNames") != null && in.getStringExtra("underIds") != null) {
			underNames = in.getStringExtra("underNames");
			underPlanView.setText(underNames);
			underIds = new ArrayList<String>(Arrays.asList(in.getStringExtra("underIds").split(",")));
		}
		// A missing "mine" extra defaults to 1, so "my plans" starts checked.
		planCheckBox.setChecked(in.getIntExtra("mine", 1) == 1);
	}

	private void requestPlanTypes() {
		PlanScreenStateRequestBean param = new PlanScreenStateRequestBean(
				"planType");
		okHttpClient.requestPost(ScreenStateResultBean.class, param,
				new PlanScreenCallback(this), null);
	}

	@Override
	public void onTaskResult(TaskResult result) {
	}

	@Override
	public void onClick(View v) {
		// 开始时间
		if (v.getId() == R.id.rl_plan_screen_start_time) {
			Intent intent = new Intent(this, ApplyScreenTimeActivity.class);
			// Passes the current bound, which may be null, so the picker can start from it. The
			// "type" extra tells the picker whether this is the start or the end time.
			intent.putExtra("time", startTime);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}

		// 结束时间
		else if (v.getId() == R.id.rl_plan_screen_end_time) {
			Intent intent = new Intent(this, ApplyScreenTimeActivity.class);
			intent.putExtra("time", endTime);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}

		else if (v.getId() == R.id.plan_screen_btn) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// These keys match the extras that init reads, so the posted filter has the same shape
			// as the one this screen echoes back.
			bundle.putString("startTime", startTime);
			bundle.putString("endTime", endTime);
			bundle.putString("underIds", joinWithComma(underIds));
			bundle.putString("underNames", underNames);
			bundle.putInt("mine", planCheckBox.isChecked() ? 1 : 0);
			EventBus.getDefault().post(bundle,
					"com.pelrerex.xyd.workdesk.plan.screen");
			setOutAnim(true);
			finish();
		}

		else if (v.getId() == R.id.rl_under_plan) {
			Intent intent = new Intent(this, ScreenChooseExecutorActivity.class);
			Bundle bundle = new Bundle();
			if (underIds != null) {
				bundle.putStringArrayList("atPersons", underIds);
			}
			// Passes the currently selected ids under "atPersons", together with "addMe", to the
			// chooser.
			bundle.putBoolean("addMe", true);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	/**
	 * Puts a comma between words but not at either end: ["12","34"] gives "12,34", and an empty
	 * list gives "". A null list throws a NullPointerException.
	 */
	private String joinWithComma(ArrayList<String> words) {
		StringBuilder sb = new StringBuilder();
		for (String word : words) {
			if (sb.toString().length() > 0) {
				sb.append(",");
			}
			sb.append(word);
		}
		return sb.toString();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The RESULT_OK branch has no break of its own and falls into the RESULT_CANCELED case,
		// whose break ends the switch.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle = null;
			bundle = data.getExtras();
			String time;
			switch (requestCode) {
			case 1:
				time = bundle.getString("time");
				// Rejects a start time later than the current end time. For example, with endTime
				// "1700" and a chosen start of "1800", the toast appears and startTime keeps its
				// old value. Equal times are accepted.
				if (endTime != null && Long.parseLong(endTime) < Long
						.parseLong(time)) {
					ToastUtil.showCenter(this, "结束时间要大于开始时间");
				} else {
					startTime = time;
					System.out.println("get startTime----->" + startTime);
					startTimeView
							.setText(ChineseDateParser.toChineseDate(startTime));
				}
				break;
			case 2:
				time = bundle.getString("time");
				// This check mirrors the start-time case: an end time earlier than startTime is
				// rejected, and the earlier value is kept.
				if (startTime != null && (Long.parseLong(time) < Long
						.parseLong(startTime))) {
					ToastUtil.showCenter(this, "结束时间要大于开始时间");
				} else {
					endTime = time;
					System.out.println("get endTime----->" + endTime);
					endTimeView
							.setText(ChineseDateParser.toChineseDate(endTime));
				}
				break;
			case 3:
				// Replaces both the selected ids and their display names with the chooser's lists.
				// The names are joined with commas for display and for confirm.
				underIds = data.getStringArrayListExtra("atPersons");
				underNames = joinWithComma(data
						.getStringArrayListExtra("atPersonNames"));
				underPlanView.setText(underNames);
				break;
			default:
				break;
			}
		case Activity.RESULT_CANCELED:
			break;
		}
	}
}
