/*
 * Shows a side-panel filter for the application list. It lets the user pick a type, a time range,
 * subordinates and application states, then returns them in a result bundle. Type, times and
 * subordinates are each picked in a child activity; each child's result arrives in
 * onActivityResult and is stored in a field and shown in its row. The state choices come from a
 * server request handled by ScreenStateLoadListener, and the checks are kept by the grid's
 * adapter. The confirm button gathers every field into one bundle, sets RESULT_OK and finishes,
 * while the reset button clears the fields and the checked states.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.activity.common.ScreenChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.ApplyScreenStateRequestBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

public class ApplyScreenActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout typeLayout; // 申请类型
	private RelativeLayout startTimeLayout; // 开始时间
	private RelativeLayout endTimeLayout; // 结束时间
	private RelativeLayout underLayout; // 申请下属
	TextView typeText;
	TextView startTimeText;
	TextView endTimeText;
	TextView staffText; // 员工文本框

	/**
	 * Request codes that tell onActivityResult which child screen has answered.
	 */
	private final int typeRequest = 1;
	private final int startRequest = 2;
	private final int endRequest = 3;
	private final int staffRequest = 4;
	LinearLayout contentLayout;

	private BaseActivity.MyHandler<ApplyScreenActivity> handler;
	ArrayList<String> selectedPersons;

	private String selectedPersonNames;

	GridView stateGrid;
	ArrayList<ScreenStateInfo> states;
	String[] stateLabels;
	EssayGridAdapter stateAdapter;
	private Button confirmButton;
	TipLoadingDialog loadingDialog;
	String typeCode;
	String typeDescri;
	String startTime;
	String endTime;
	String pendingState;
	private String pendingTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects a window feature request once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_apply_screen);
		selectedPersons = new ArrayList<String>();
		// Touching outside the panel closes it. The panel is pinned to the right edge at full
		// height and 80% of the screen width; for example, a 1080-pixel-wide display gives 864.
		setFinishOnTouchOutside(true);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.height = WindowManager.LayoutParams.FILL_PARENT;
		attributes.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		attributes.alpha = 1.0f;
		attributes.dimAmount = 0.2f;
		getWindow().setAttributes(attributes);
		getWindow().setGravity(Gravity.RIGHT);
		loadingDialog = new TipLoadingDialog(this);
		loadingDialog.setMessage("正在加载...");
		// The loading dialog is shown before init sends the state request.
		loadingDialog.show();
		init();
	}

	@Override
	protected void init() {
		handler = new BaseActivity.MyHandler<ApplyScreenActivity>(this);
		((ScreenTitleBar) (findViewById(R.id.apply_screen_titlebar))).setDisplayName("筛选", "取消", "重置",
				TitleBar.Style.MAIN, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.screen_title_tv_right) {
							// Reset clears the checked states and the type, time and staff fields,
							// and puts back the hint texts. Nothing is returned to the caller
							// until confirm is pressed.
							stateAdapter.clearSelection();
							stateAdapter.notifyDataSetChanged();
							startTime = null;
							endTime = null;
							typeCode = null;
							typeDescri = null;
							selectedPersons.clear();
							typeText.setText(R.string.type_choose_tip);
							startTimeText.setText(R.string.time_choose_tip);
							endTimeText.setText(R.string.time_choose_tip);
							staffText.setText(R.string.apply_staff_choose_tip);
						} else {
							finish();
							setOutAnim(true);
						}
					}
				});

		contentLayout = (LinearLayout) findViewById(R.id.ll_apply_screen);
		confirmButton = (Button) findViewById(R.id.apply_screen_btn);

		underLayout = (RelativeLayout) findViewById(R.id.rl_apply_for_under); // 我申请的时不可以选择下属
		// The subordinate row appears only when the screen is opened with the "examine" action.
		if ("examine".equals(getIntent().getAction()))  {  //我来审批的时候可以选择下属
			underLayout.setVisibility(View.VISIBLE);
		} else {
			underLayout.setVisibility(View.GONE);
		}
		typeLayout = (RelativeLayout) findViewById(R.id.rl_apply_screen_type);
		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_apply_screen_start_time);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_apply_screen_end_time);

		typeText = (TextView) findViewById(R.id.tv_apply_screen_type);
		startTimeText = (TextView) findViewById(R.id.tv_screen_start_time);
		endTimeText = (TextView) findViewById(R.id.tv_screen_end_time);
		staffText = (TextView) findViewById(R.id.tv_staff_choose);

		confirmButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		underLayout.setOnClickListener(this);

		stateGrid = (GridView) findViewById(R.id.gv_apply);
		// Keeps the caller's current state string; ApplyListActivity passes the state of the page
		// on screen here.
		pendingState = getIntent().getStringExtra("state");
		loadStates();
		contentLayout.setVisibility(View.INVISIBLE);
	}

	private void loadStates() {
		ApplyScreenStateRequestBean item = new ApplyScreenStateRequestBean("Application_State");
		okHttpClient.requestPost(ScreenStateResultBean.class, item, new ScreenStateLoadListener(this), null);
	}

	@Override
	public void onTaskResult(TaskResult result) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_apply_screen_type) { // 申请类型
			Intent intent = new Intent(this, ApplyScreenTypeActivity.class);
			// Passes along the caller's type dict code and the current type choice, so the type
			// picker can show them.
			intent.putExtra("item", getIntent().getStringExtra("item"));
			intent.putExtra("type", typeCode);
			intent.putExtra("typeDescri", typeDescri);
			startActivityForResult(intent, typeRequest);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_apply_screen_start_time) { // 开始时间
			Intent intent = new Intent(this, ApplyScreenTimeActivity.class);
			intent.putExtra("time", startTime);
			// The value 1 or 2 tells ApplyScreenTimeActivity which end of the range is being
			// chosen.
			intent.putExtra("type", 1);
			startActivityForResult(intent, startRequest);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_apply_screen_end_time) { // 结束时间
			Intent intent = new Intent(this, ApplyScreenTimeActivity.class);
			intent.putExtra("time", endTime);
			intent.putExtra("type", 2);
			startActivityForResult(intent, endRequest);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_apply_for_under) { // 申请下属
			Intent intent = new Intent(this, ScreenChooseExecutorActivity.class);
			Bundle bundle = new Bundle();
			// Guards the case where an earlier staff result left the list null.
			if (selectedPersons != null) {
				bundle.putStringArrayList("atPersons", selectedPersons);
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, staffRequest);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

		} else if (v.getId() == R.id.apply_screen_btn) {// 完成
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			bundle.putString("startTime", startTime); // 开始时间
			bundle.putString("endTime", endTime); // 结束时间
			bundle.putString("underIds", joinNames(selectedPersons)); // 下级ID
			StringBuilder sb = new StringBuilder();
			// Joins the dict codes of the checked positions with commas; for example, codes a and
			// c give "a,c".
			for (int i = 0; i < stateAdapter.getCheckedPositions().size(); i++) { // 状态
				int position =  stateAdapter.getCheckedPositions().get(i);
				String code = states.get(position).getDictCode();
				
				if(sb.toString().length() > 0){
					sb.append(",");
				}
				sb.append(code);
			}
			// With nothing checked, the "noCondition" marker is sent; ApplyListActivity turns it
			// into a null state.
			bundle.putString("state", stateAdapter.getCheckedPositions().size() > 0 ? sb.toString() : "noCondition");
			bundle.putString("type", typeCode); // 类型
			bundle.putString("typeDescri", typeDescri);
			intent.putExtras(bundle);
			// The result is set before finish so the caller's onActivityResult receives it.
			setResult(RESULT_OK, intent);
			setOutAnim(true);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundleRet = data.getExtras();
			switch (requestCode) {

			case typeRequest:
				typeCode = bundleRet.getString("type");
				System.out.println("get type----->" + typeCode);
				typeDescri = bundleRet.getString("typeDescri");
				typeText.setText(typeDescri);
				break;

			case startRequest:

				// Times arrive as strings and are compared as longs. A start later than the chosen
				// end is rejected: with end 1000 and start 2000, a toast appears and startTime
				// keeps its old value.
				String str = bundleRet.getString("time");
				if (endTime != null) {
					long begin = Long.parseLong(endTime);
					long end = Long.parseLong(str);
					if (begin < end) {
						ToastUtil.showCenter(this, "结束时间要大于开始时间");
						return;
					}
				}
				startTime = str;
				System.out.println("get startTime----->" + startTime);
				if (startTime != null) {
					startTimeText.setText(ChineseDateParser.toChineseDate(startTime));
				}
				break;

			case endRequest:
				String endStr = bundleRet.getString("time");
				System.out.println("get endTime----->" + endTime);
				if (startTime != null) {
					long begin = Long.parseLong(startTime);
					long end = Long.parseLong(endStr);
					// An end before the chosen start is rejected, while an equal end is allowed.
					if (end < begin) {
						ToastUtil.showCenter(this, "结束时间要大于开始时间");
						return;
					}
				}
				endTime = endStr;
				endTimeText.setText(ChineseDateParser.toChineseDate(endTime));
				break;

			case staffRequest:
				// Replaces the chosen IDs and shows the returned names as one comma-separated
				// string.
				selectedPersons = data.getStringArrayListExtra("atPersons");
				selectedPersonNames = joinNames(data.getStringArrayListExtra("atPersonNames"));
				staffText.setText(selectedPersonNames);
				break;
			default:
				break;
			}

		default:
			break;

		}
	}

	/**
	 * Joins the names with commas and no trailing separator: ["a","b"] gives "a,b", and an empty
	 * list gives an empty string.
	 */
	private String joinNames(ArrayList<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String string : names) {
			if(sb.toString().length() > 0){
				sb.append(",");
			}
			sb.append(string);
		}
		return sb.toString();
	}
}
