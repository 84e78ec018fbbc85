/*
 * Screen for creating a plan or viewing one, with the mode chosen by the intent action that init
 * matches. In new-plan mode the form opens at once and KPI types are requested. Picking a type
 * fills the date range and title in onActivityResult. Submitting runs validateForm and then
 * checkPlanExist, and the overwrite dialog leads to submitNewPlan. The other modes load the plan
 * whose id comes from the "id" extra and disable the pickers. Results of every request go to
 * callback objects built with this activity, and those requests read shared fields such as
 * typeCode, beginTime, endTime, the id lists and kpiHolders.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.common.CalendarSetActivity;
import com.pelrerex.xyd.activity.common.ChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PlanInfo;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.CheckPlanIsExistRequestBean;
import com.pelrerex.xyd.bean.request.EditPlanRequestBean;
import com.pelrerex.xyd.bean.request.GetPlanDetailRequestBean;
import com.pelrerex.xyd.bean.request.KpiRequestBean;
import com.pelrerex.xyd.bean.request.NewPlanRequestBean;
import com.pelrerex.xyd.bean.result.CheckPlanIsExistResultBean;
import com.pelrerex.xyd.bean.result.GetPlanDetailResultBean;
import com.pelrerex.xyd.bean.result.KpiResultBean;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.entity.KPIItemInfo;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.KPIItemViewHolder;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 编辑计划，新建计划
 */
public class PlanDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent action values that init compares against to pick one of its four setups; a different
	 * action gets none of the title-bar setups.
	 */
	private static String newPlanAction = "new plan";
	private static String itemDetailAction = "item detail";
	static String messageDetailAction = "message detail";
	static String attendDetailAction = "attend detail";
	/**
	 * Views and form state below are shared between init, the click handlers, onActivityResult and
	 * the request builders, so changing one writer affects every request that reads it.
	 */
	TitleBar titleBar;
	EditText contentText;
	TextView startTimeText;
	TextView endTimeText;
	TextView typeText;
	TextView executorText;
	TextView takePartText;
	private RelativeLayout planTypeLayout;
	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	private RelativeLayout executorLayout;
	private RelativeLayout takePartLayout;
	private ScreenStateInfo selectedType;
	String typeName;
	/**
	 * Display strings use the yyyy年MM月dd日 pattern, while beginTime and endTime use yyyyMMddHHmmss
	 * and are the values sent in requests.
	 */
	private String startDisplay;
	private String endDisplay;
	private String beginTime;
	private String endTime;
	/**
	 * Comma-joined id strings built just before a request; an empty join is stored as null instead
	 * of an empty string.
	 */
	private String executorIds;
	private String joinUserIds;
	String planTitle;
	String planTag;
	private long executantId;
	LoadingController loadingView;
	ProgressDialog progressDialog;
	/**
	 * Selected user ids, returned by the picker screens under "atPersons" and sent back to them
	 * when they are reopened.
	 */
	private ArrayList<String> executorIdList;
	private ArrayList<String> joinIdList;
	private ArrayList<String> joinNameList;
	private ArrayList<ContactsMsg> contacts;

	View contentView;
	String typeCode;
	String planContent;
	String planExtra;
	private Date selectedDate;
	private String draftTitle = null;
	private String draftContent = null;
	/**
	 * Request codes passed to startActivityForResult and matched by the switch in
	 * onActivityResult.
	 */
	private final int executorRequest = 1;
	private final int takePartRequest = 2;
	private final int typeRequest = 3;
	private final int calendarRequest = 4;
	List<KPIItemInfo> kpiItems = new ArrayList<KPIItemInfo>();
	List<KPIItemInfo> selectedKpiItems;
	/**
	 * One holder per inflated KPI row, in display order; it stays null until addKpiItemView
	 * creates it, so readers check for null first.
	 */
	private ArrayList<KPIItemViewHolder> kpiHolders;
	private LayoutInflater inflater;
	private LinearLayout kpiLayout;
	private LinearLayout kpiRootLayout;
	LinearLayout kpiItemsLayout;
	private KPIItemViewHolder currentKpiHolder;
	private View kpiTitleView;
	ImageView arrowImage;
	/**
	 * Indexes 0 to 4 are type, start time, executor, take-part and end time; disableInputs clears
	 * all five, and init clears index 2 when there are no subordinates.
	 */
	private ImageView[] arrowIcons;
	/**
	 * Taken from the "id" extra, with 0 when the extra is missing.
	 */
	private long planId;
	/**
	 * Must be non-null before the follow button or submitEditPlan runs, because both dereference
	 * it without a check.
	 */
	PlanInfo planInfo;
	TextView followButton;
	/**
	 * While this is 0, the second right title button does nothing.
	 */
	long originalPlanId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The current user's id seeds the executor list, so a new plan defaults to self; init
		// shows the same user's name in executorText to match.
		executorIdList = new ArrayList<String>();
		executorIdList.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
		joinIdList = new ArrayList<String>();
		joinNameList = new ArrayList<String>();
		setContentView(R.layout.activity_plan_detail);
		init();
	}

	@Override
	protected void init() {
		// Only one of the branches below runs; all of them fall through to the shared listener and
		// executor setup at the end.
		loadingView = (LoadingController) findViewById(R.id.plan_loading);
		titleBar = (TitleBar) findViewById(R.id.plan_titlebar);
		arrowIcons = new ImageView[5];
		arrowIcons[0] = (ImageView) findViewById(R.id.plan_type_allow);
		arrowIcons[1] = (ImageView) findViewById(R.id.iv_plan_detail_start_time);
		arrowIcons[2] = (ImageView) findViewById(R.id.plan_executor_allow);
		arrowIcons[3] = (ImageView) findViewById(R.id.plan_take_part_in_allow);
		arrowIcons[4] = (ImageView) findViewById(R.id.iv_plan_detail_end_time);
		contentText = (EditText) findViewById(R.id.plan_edit);
		startTimeText = (TextView) findViewById(R.id.startDateTime);
		endTimeText = (TextView) findViewById(R.id.endDateTime);
		typeText = (TextView) findViewById(R.id.tv_type_choose);
		executorText = (TextView) findViewById(R.id.tv_plan_executor);
		takePartText = (TextView) findViewById(R.id.tv_plan_take_part_in);
		planTypeLayout = (RelativeLayout) findViewById(R.id.rl_choose_plan_type);
		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_start_time);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_plan_detail_end_time);
		executorLayout = (RelativeLayout) findViewById(R.id.rl_plan_executor);
		takePartLayout = (RelativeLayout) findViewById(R.id.rl_plan_take_part_in);
		// New-plan mode: the right title button submits, and the form is shown without a loading
		// state.
		if (getIntent().getAction() == newPlanAction) {
			titleBar.setDisplayName("新建计划", null, "提交", TitleBar.Style.NO_ACTION, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						// Validation must pass before the existence check, because that check
						// reads typeCode, beginTime and endTime, which are filled only after a
						// type is chosen.
						if (validateForm()) {
							checkPlanExist();
						}
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});
			loadingView.setVisibility(View.GONE);
			loadKpiTypes();
		} else if (getIntent().getAction() == itemDetailAction) {
			// Item-detail mode: pickers are disabled and the right (save) button stays hidden
			// until setEditable(true) is called; the button then runs submitEditPlan.
			loadingView.reload();
			titleBar.setDisplayName("", null, "", "", TitleBar.Style.NO_ACTION, new OnClickListener() {
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						submitEditPlan();
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					} else if (v.getId() == R.id.title_tv_second_right) {// 跳转原计划详情页面
						if (originalPlanId != 0) {
							Intent intent = new Intent(PlanDetailActivity.this, OriginalPlanDetailActivity.class);
							intent.putExtra("id", originalPlanId);
							startActivity(intent);
							overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
						}
					}
				}
			});
			disableInputs();
			titleBar.setRightButtonVisibility(false);
			loadPlanDetail();

		} else if (getIntent().getAction() == attendDetailAction) {

			// Attend-detail mode matches item-detail, except that the right button has no action.
			loadingView.reload();
			titleBar.setDisplayName("", null, "", "", TitleBar.Style.NO_ACTION, new OnClickListener() {
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						// 此入口下右侧按钮不做处理
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					} else if (v.getId() == R.id.title_tv_second_right) {// 跳转原计划详情页面
						if (originalPlanId != 0) {
							Intent intent = new Intent(PlanDetailActivity.this, OriginalPlanDetailActivity.class);
							intent.putExtra("id", originalPlanId);
							startActivity(intent);
							overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
						}
					}
				}
			});
			disableInputs();
			titleBar.setRightButtonVisibility(false);
			loadPlanDetail();

		} else if (getIntent().getAction() == messageDetailAction) {
			// Message-detail mode: the right button toggles follow state.
			loadingView.reload();
			titleBar.setDisplayName("计划详情", null, "关注", TitleBar.Style.NO_ACTION, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						// An isFollow value of 1 means already followed. The button is disabled
						// before the request so a second tap cannot send a duplicate.
						if (planInfo.getPlan().getIsFollow() == 1) {// 1已关注
							followButton.setEnabled(false);
							cancelFollow(followButton, planInfo);
						} else {
							followButton.setEnabled(false);
							addFollow(followButton, planInfo);
						}
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});
			disableInputs();
			// Looked up after setDisplayName, because the follow handler above enables and
			// disables this same title view.
			followButton = (TextView) findViewById(R.id.title_tv_right);
			titleBar.setRightButtonVisibility(false);
			loadPlanDetail();

		}
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		executorLayout.setOnClickListener(this);
		takePartLayout.setOnClickListener(this);
		planTypeLayout.setOnClickListener(this);
		// Focus goes to the type row so the content EditText does not start focused.
		planTypeLayout.setFocusable(true);
		planTypeLayout.setFocusableInTouchMode(true);
		planTypeLayout.requestFocus();
		executorText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());// 执行人
		// Subordinates come from the local contacts database. With none, the executor row is
		// disabled and its arrow removed, and onClick repeats the same check.
		contacts = ContactsMsgHelper.getInstance(getApplicationContext()).getSubordinates(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
		if (contacts == null || contacts.size() == 0) {
			executorLayout.setEnabled(false);
			arrowIcons[2].setImageDrawable(null);
		}
	}

	/**
	 * Confirm dialog whose positive button submits the new plan; meg is prefixed to the question
	 * text.
	 */
	protected void showOverwriteConfirm(String meg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(meg + "已经有该计划，是否覆盖？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				submitNewPlan();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Checks type, start time and executor in that order, and shows a toast for the first failure
	 * only. Text equal to the placeholder string counts as empty. End time, content and KPI values
	 * are not checked here.
	 */
	final boolean validateForm() {
		boolean valid = false;
		if (!TextUtils.isEmpty(typeText.getText().toString()) && !getString(R.string.type_choose_tip).equals(typeText.getText().toString())) {
			if (!TextUtils.isEmpty(startTimeText.getText().toString()) && !getString(R.string.time_choose_tip).equals(startTimeText.getText().toString())) {
				if (!TextUtils.isEmpty(executorText.getText().toString()) && !getString(R.string.choose_from_address).equals(executorText.getText().toString())) {
					valid = true;
				} else {
					ToastUtil.showBottom(getApplicationContext(), R.string.executant_man_cannotbe_empty);
				}
			} else {
				ToastUtil.showBottom(getApplicationContext(), R.string.starttime_cannotbe_empty);
			}
		} else {
			ToastUtil.showBottom(getApplicationContext(), R.string.type_cannot_be_empty);
		}
		return valid;
	}

	protected void checkPlanExist() {
		// Blocks submission when there are no KPI rows or every row is empty. For example, rows
		// "", "0" and "5" give a count of 2, which differs from 3, so the submit continues.
		if (kpiHolders == null || countEmptyKpi() == kpiHolders.size()) {
			ToastUtil.showCenter(this, "计划kpi不能为空");
		} else {
			// The dialog cannot be dismissed by the user, by back press or by an outside touch.
			progressDialog = ProgressDialog.show(PlanDetailActivity.this, null, "正在提交，请稍等...", false, false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			executorIds = ListUtils.join(executorIdList);
			// ListUtils.join returns an empty string for an empty list; that value is replaced
			// with null here.
			if ("".equals(executorIds)) {
				executorIds = null;
			}
			joinUserIds = ListUtils.join(joinIdList);
			if ("".equals(joinUserIds)) {
				joinUserIds = null;
			}
			// Content and join ids are stored in fields now, even though the existence request
			// below sends only type, date range and executors.
			planContent = contentText.getText().toString();

			// Whether a plan of this type already exists is decided by the type code, the date
			// range and the executors.
			CheckPlanIsExistRequestBean planRequestBean = new CheckPlanIsExistRequestBean(typeCode, beginTime, endTime, executorIds);

			okHttpClient.requestPost(CheckPlanIsExistResultBean.class, planRequestBean, new PlanExistCheckCallback(this), null);
		}
	}

	private void loadKpiTypes() {
		// "planKpiType" is the key under which the server's KPI item list is requested.
		KpiRequestBean requestBean = new KpiRequestBean("planKpiType");
		okHttpClient.requestPost(KpiResultBean.class, requestBean, new PlanKpiCallback(this), null);
	}

	final void loadPlanDetail() {
		planId = getIntent().getLongExtra("id", 0);
		GetPlanDetailRequestBean requestBean = new GetPlanDetailRequestBean(planId);
		okHttpClient.requestPost(GetPlanDetailResultBean.class, requestBean, new PlanDetailCallback(this), null);
	}

	/**
	 * Rebuilds every request field from the current form, so it also works when the overwrite
	 * dialog calls it after checkPlanExist.
	 */
	protected void submitNewPlan() {
		progressDialog = ProgressDialog.show(PlanDetailActivity.this, null, "正在提交，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		typeName = typeText.getText().toString();
		executorIds = ListUtils.join(executorIdList);
		if ("".equals(executorIds)) {
			executorIds = null;
		}
		joinUserIds = ListUtils.join(joinIdList);
		if ("".equals(joinUserIds)) {
			joinUserIds = null;
		}
		planContent = contentText.getText().toString();
		selectedKpiItems = new ArrayList<KPIItemInfo>();
		// Sort order follows display order starting at 1, and an empty target becomes "0". For
		// example, rows "" and "12" are sent as targets "0" and "12" with orders 1 and 2.
		int sortOrder = 1;
		if (kpiHolders != null && kpiHolders.size() > 0) {
			for (KPIItemViewHolder holder : kpiHolders) {
				KPIItemInfo info = holder.getKpiItemInfo();
				// The object returned by the holder is updated through its setters, and that same
				// object is added to the list that is sent.
				info.setKpiCode(holder.getKpiItemInfo().getCode());
				if (TextUtils.isEmpty(holder.edtAccount.getText().toString())) {
					info.setTargetValue("0");
				} else {
					info.setTargetValue(holder.edtAccount.getText().toString());
				}
				info.setSortOrder(sortOrder++);
				selectedKpiItems.add(info);
			}
		}

		NewPlanRequestBean planRequestBean = new NewPlanRequestBean(planTitle, typeCode, beginTime, endTime, executorIds, joinUserIds, planContent, selectedKpiItems);
		okHttpClient.requestPost(JsonBean.class, planRequestBean, new PlanSubmitCallback(this), null);

	}

	/**
	 * Counts rows whose input is empty or exactly "0"; "00" or a space does not count. It also
	 * resets selectedKpiItems and copies code into kpiCode on every row. With no holders it
	 * returns 0.
	 */
	private int countEmptyKpi() {
		selectedKpiItems = new ArrayList<KPIItemInfo>();
		int count = 0;
		if (kpiHolders != null && kpiHolders.size() > 0) {
			for (KPIItemViewHolder holder : kpiHolders) {
				holder.getKpiItemInfo().setKpiCode(holder.getKpiItemInfo().getCode());
				if (TextUtils.isEmpty(holder.edtAccount.getText().toString()) || "0".equals(holder.edtAccount.getText().toString().toString())) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Locks only the picker rows and their arrows; the content field and the KPI inputs are
	 * switched by setEditable.
	 */
	public void disableInputs() {
		planTypeLayout.setEnabled(false);
		startTimeLayout.setEnabled(false);
		endTimeLayout.setEnabled(false);
		executorLayout.setEnabled(false);
		takePartLayout.setEnabled(false);
		for (ImageView image : arrowIcons) {
			image.setImageDrawable(null);
		}
	}

	/**
	 * Turns on or off the save button, the content field and every KPI input together.
	 */
	public void setEditable(boolean editable) {
		titleBar.setRightButtonVisibility(editable);
		contentText.setEnabled(editable);
		if (kpiHolders != null) {
			for (KPIItemViewHolder holder : kpiHolders) {
				if (holder.edtAccount != null) {
					holder.edtAccount.setEnabled(editable);
				}
			}
		}

	}

	/**
	 * Type, executant, join ids and both times are taken from the loaded planInfo, not from the
	 * form. Only the content and the KPI targets come from the screen.
	 */
	protected void submitEditPlan() {
		planId = getIntent().getLongExtra("id", 0);
		progressDialog = ProgressDialog.show(PlanDetailActivity.this, null, "正在保存，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		typeCode = planInfo.getPlan().getType();
		executantId = planInfo.getPlan().getExecutant();
		joinUserIds = planInfo.getPlan().getJoinUserIds();
		if ("".equals(joinUserIds)) {
			joinUserIds = null;
		}
		planContent = contentText.getText().toString();
		selectedKpiItems = new ArrayList<KPIItemInfo>();
		if (kpiHolders != null && kpiHolders.size() > 0) {
			// Fresh KPI objects keep the loaded kpiCode and sortOrder. An empty input is sent as
			// an empty string here, unlike submitNewPlan, which sends "0".
			for (KPIItemViewHolder holder : kpiHolders) {
				KPIItemInfo info = new KPIItemInfo();
				info.setKpiCode(holder.getKpiItemInfo().getKpiCode());
				info.setSortOrder(holder.getKpiItemInfo().getSortOrder());
				info.setTargetValue(holder.edtAccount.getText().toString());
				selectedKpiItems.add(info);
			}
		}
		okHttpClient.clearAllCall();
		EditPlanRequestBean requestBean = new EditPlanRequestBean(planId, planTitle, typeCode, planInfo.getPlan().getBeginTime(), planInfo.getPlan().getEndTime(), executantId, joinUserIds, planContent, selectedKpiItems);
		okHttpClient.requestPost(JsonBean.class, requestBean, new PlanSaveCallback(this), null);
	}

	/**
	 * Builds one row per KPI item. With a null or empty list, no rows are added and kpiTitleView
	 * stays null, so no toggle listener is set.
	 */
	void fillKpiItems(List<KPIItemInfo> kpiList) {
		inflater = LayoutInflater.from(this);
		kpiLayout = (LinearLayout) findViewById(R.id.plan_kpi_layout);
		kpiRootLayout = (LinearLayout) findViewById(R.id.kpi_linear_root);
		if (kpiList != null && kpiList.size() > 0) {
			showKpiTitle();
			kpiItemsLayout = (LinearLayout) findViewById(R.id.kip_linear_KPI_ITEMS);
			for (KPIItemInfo kpiItemInfo : kpiList) {
				addKpiItemView(kpiItemInfo);
			}
		}
		if (kpiTitleView != null)
		kpiTitleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the title collapses the visible rows and swaps the arrow image, or
				// expands them and swaps it back.
				if (kpiItemsLayout.isShown()) {
					kpiItemsLayout.setVisibility(View.GONE);
					arrowImage.setImageResource(R.drawable.kpi_item_expand);
				} else {
					kpiItemsLayout.setVisibility(View.VISIBLE);
					arrowImage.setImageResource(R.drawable.kpi_item_cosllap);
				}
			}
		});
	}

	private void showKpiTitle() {
		kpiTitleView = findViewById(R.id.kpi_lay_kpititle);
		kpiTitleView.setVisibility(View.VISIBLE);
		arrowImage = (ImageView) findViewById(R.id.imgv_arrow);// 箭头标题
	}

	/**
	 * kpiItemsLayout must already be looked up by fillKpiItems; the row is inflated without a
	 * parent and appended to it.
	 */
	private void addKpiItemView(KPIItemInfo kpiItemInfo) {
		if (kpiHolders == null) {
			kpiHolders = new ArrayList<KPIItemViewHolder>();
		}
		View view = LayoutInflater.from(this).inflate(R.layout.kpiitem_cstyle2, null);
		currentKpiHolder = new KPIItemViewHolder(this, view);
		currentKpiHolder.initDatas(kpiItemInfo);
		kpiHolders.add(currentKpiHolder);
		kpiItemsLayout.addView(view);
	}

	/**
	 * Left empty; results of this screen's requests go to the callbacks passed to okHttpClient.
	 */
	@Override
	public void onTaskResult(TaskResult result) {

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.rl_plan_executor) {// 计划执行人

			// The current executor ids are passed under "atPersons". With no subordinates, the
			// click does nothing.
			if (contacts != null && contacts.size() > 0) {
				Intent intent = new Intent(this, ChooseExecutorActivity.class);
				intent.putExtra("addMe", true);
				intent.putStringArrayListExtra("atPersons", executorIdList);
				startActivityForResult(intent, executorRequest);
				this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}
		} else if (view.getId() == R.id.rl_plan_detail_start_time) {// 起始时间选择

			// A type must be chosen first, because the calendarRequest branch of onActivityResult
			// calls typeName.equals and builds the range from the type.
			if (typeName == null) {
				ToastUtil.showCenter(this, "请选择类型");
			} else {
				Intent intent = new Intent(this, CalendarSetActivity.class);

				String text = startTimeText.getText().toString();
				// Converts the displayed date to yyyy-MM-dd for the "date" extra. If the text is
				// still the placeholder, parsing fails, the stack trace is printed and the
				// calendar opens without a date.
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
				try {
					Date date = format.parse(text);
					SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
					String text2 = format2.format(date);
					intent.putExtra("date", text2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				startActivityForResult(intent, calendarRequest);
				this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}
		} else if (view.getId() == R.id.rl_plan_take_part_in) {
			Intent intent = new Intent(this, AtOthersActivity.class);
			intent.putExtra("addMe", true);
			intent.putStringArrayListExtra("atPersons", joinIdList);
			startActivityForResult(intent, takePartRequest);
			this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (view.getId() == R.id.rl_choose_plan_type) {
			Intent intent = new Intent(this, ChoosePlanTypeActivity.class);
			startActivityForResult(intent, typeRequest);
			this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	/**
	 * Comma-joins the list, so ["A","B"] becomes "A,B" and an empty list becomes "". A null list
	 * throws.
	 */
	private String joinIds(ArrayList<String> idList) {
		StringBuilder builder = new StringBuilder();
		for (String s : idList) {
			if (builder.toString().length() > 0) {
				builder.append(",");
			}
			builder.append(s);
		}
		return builder.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results other than RESULT_OK are ignored, and the earlier selections stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case executorRequest:// 负责人
				executorIdList = intent.getStringArrayListExtra("atPersons");

				// This local variable shadows the executorIds field and holds display names, not
				// ids.
				ArrayList<String> executorIds = intent.getStringArrayListExtra("atPersonNames");
				executorText.setText(joinIds(executorIds));
				break;
			case takePartRequest:// 参与人
				joinIdList = intent.getStringArrayListExtra("atPersons");
				joinNameList = intent.getStringArrayListExtra("atPersonNames");
				takePartText.setText(joinIds(joinNameList));
				break;

			case typeRequest:// 计划类型
				// Choosing a type sets the default range: the next week, the next month or the
				// next year, counted from today.
				selectedType = (ScreenStateInfo) intent.getExtras().getSerializable("type");
				typeName = this.selectedType.getName();
				typeCode = this.selectedType.getCode();
				typeText.setText(typeName);
				SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
				SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");

				Calendar ca = Calendar.getInstance();
				// With Monday set as the first day, the Sunday test below is false, so dayOfWeek
				// keeps the raw DAY_OF_WEEK value, where Sunday is 1 and Saturday is 7.
				ca.setFirstDayOfWeek(Calendar.MONDAY);
				if (typeName.equals("周计划")) {
					int dayOfWeek = 0;
					if (ca.getFirstDayOfWeek() == Calendar.SUNDAY) {
						dayOfWeek = ca.get(Calendar.DAY_OF_WEEK) - 1;
					} else {
						dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
					}
					// Today is Sunday: dayOfWeek becomes 2, so one day is added, giving the next
					// day's Monday, and the end is that Monday plus 6, a Sunday.
					if (dayOfWeek == 1) {
						dayOfWeek += 1;
						ca.add(Calendar.DAY_OF_WEEK, dayOfWeek - 1);
						startDisplay = format1.format(ca.getTime());
						beginTime = format2.format(ca.getTime());
						int day = ca.get(Calendar.DAY_OF_MONTH);
						int week = ca.get(Calendar.WEEK_OF_MONTH);
						// The week number is kept when the Monday's day of month is 1, 8, 15, 22
						// or 29. Otherwise a week above 1 is lowered by one and a week of 0 is
						// raised to 1. For example, with minimal days in first week equal to 1,
						// Monday the 3rd in a month starting Saturday has WEEK_OF_MONTH 2, and the
						// title becomes week 1.
						if (day % 7 != 1 && week > 1) {
							week -= 1;
						} else if (day % 7 != 1 && week < 1) {
							week += 1;
						}
						planTitle = (ca.get(Calendar.MONTH) + 1) + "月" + "第" + week + "周计划";
						titleBar.setTitle(planTitle);
						ca.add(Calendar.DAY_OF_WEEK, 6);
						endDisplay = format1.format(ca.getTime());
						endTime = format2.format(ca.getTime());

					} else {
						// Other days: adding 9 minus dayOfWeek lands on the following week's
						// Monday. For example, Wednesday (4) the 10th plus 5 days gives Monday the
						// 15th, and the end is Sunday the 21st.
						ca.add(Calendar.DAY_OF_WEEK, -dayOfWeek + 2 + 7);
						startDisplay = format1.format(ca.getTime());
						beginTime = format2.format(ca.getTime());
						int day = ca.get(Calendar.DAY_OF_MONTH);
						int week = ca.get(Calendar.WEEK_OF_MONTH);
						if (day % 7 != 1 && week > 1) {
							week -= 1;
						} else if (day % 7 != 1 && week < 1) {
							week += 1;
						}
						planTitle = (ca.get(Calendar.MONTH) + 1) + "月" + "第" + week + "周计划";
						titleBar.setTitle(planTitle);
						ca.add(Calendar.DAY_OF_WEEK, 6);
						endDisplay = format1.format(ca.getTime());
						endTime = format2.format(ca.getTime());

					}
				} else if (typeName.equals("月计划")) {

					// Both fields are set before the next getTime, so on the 31st of a month the
					// result is the 1st of the next month, not a rollover. In December, month 12
					// rolls into January of the next year, and the title shows that year.
					ca.set(Calendar.MONTH, ca.get(Calendar.MONTH) + 1);
					ca.set(Calendar.DAY_OF_MONTH, 1);
					startDisplay = format1.format(ca.getTime());
					beginTime = format2.format(ca.getTime());
					// Only date fields change, so beginTime and endTime carry the current clock
					// time rather than midnight. The last day comes from getActualMaximum, giving
					// 28 to 31.
					ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
					endDisplay = format1.format(ca.getTime());
					endTime = format2.format(ca.getTime());
					planTitle = ca.get(Calendar.YEAR) + "年" + (ca.get(Calendar.MONTH) + 1) + "月计划";
					titleBar.setTitle(planTitle);
				} else if (typeName.equals("年计划")) {
					// The range runs from the next year's 1 January to 31 December.
					ca.set(Calendar.YEAR, ca.get(Calendar.YEAR) + 1);
					ca.set(Calendar.MONTH, 0);
					ca.set(Calendar.DAY_OF_MONTH, 1);
					startDisplay = format1.format(ca.getTime());
					beginTime = format2.format(ca.getTime());
					ca.set(Calendar.MONTH, 11);
					ca.set(Calendar.DAY_OF_MONTH, 31);
					endDisplay = format1.format(ca.getTime());
					endTime = format2.format(ca.getTime());
					planTitle = ca.get(Calendar.YEAR) + "年计划";
					titleBar.setTitle(planTitle);
				}
				startTimeText.setText(startDisplay);
				endTimeText.setText(endDisplay);
				break;
			case calendarRequest:
				// The calendar screen returns its date in the same yyyyMMddHHmmss pattern that
				// beginTime and endTime use.
				String s = intent.getStringExtra("calendar");
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				try {
					selectedDate = format.parse(s);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				Calendar c1 = Calendar.getInstance();
				c1.setFirstDayOfWeek(Calendar.MONDAY);
				c1.setTime(selectedDate);
				// Unlike type selection, an explicit date snaps to the week, month or year that
				// contains it, not the next one.
				if (typeName.equals("周计划")) {

					int day = 0;
					if (c1.getFirstDayOfWeek() == Calendar.SUNDAY) {
						day = c1.get(Calendar.DAY_OF_WEEK) - 1;
					} else {
						day = c1.get(Calendar.DAY_OF_WEEK);
					}
					// Sunday (1) moves back 6 days to its own week's Monday. Any other day moves
					// back day minus 2 days. For example, Thursday (5) the 18th goes back 3 days
					// to Monday the 15th, and the end is Sunday the 21st.
					if (day == 1) {
						c1.add(Calendar.DAY_OF_WEEK, day - 7);
						SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
						startDisplay = format3.format(c1.getTime());
						beginTime = format.format(c1.getTime());
						int dayOfMonth = c1.get(Calendar.DAY_OF_MONTH);
						int week = c1.get(Calendar.WEEK_OF_MONTH);
						if (dayOfMonth % 7 != 1 && week > 1) {
							week -= 1;
						} else if (dayOfMonth % 7 != 1 && week < 1) {
							week += 1;
						}
						planTitle = (c1.get(Calendar.MONTH) + 1) + "月" + "第" + week + "周计划";
						titleBar.setTitle(planTitle);
						c1.add(Calendar.DAY_OF_WEEK, 6);
						endDisplay = format3.format(c1.getTime());
						endTime = format.format(c1.getTime());
					} else {
						c1.add(Calendar.DAY_OF_WEEK, -day + 2);
						SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
						startDisplay = format3.format(c1.getTime());
						beginTime = format.format(c1.getTime());
						day = c1.get(Calendar.DAY_OF_MONTH);
						int week = c1.get(Calendar.WEEK_OF_MONTH);
						if (day % 7 != 1 && week > 1) {
							week -= 1;
						} else if (day % 7 != 1 && week < 1) {
							week += 1;
						}
						planTitle = (c1.get(Calendar.MONTH) + 1) + "月" + "第" + week + "周计划";
						titleBar.setTitle(planTitle);
						c1.add(Calendar.DAY_OF_WEEK, 6);
						endDisplay = format3.format(c1.getTime());
						endTime = format.format(c1.getTime());
					}
				} else if (typeName.equals("月计划")) {
					// The range runs from the 1st to the last day of the chosen date's month, and
					// the title uses that date's year and month.
					c1.set(Calendar.DAY_OF_MONTH, 1);
					SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
					startDisplay = format3.format(c1.getTime());
					beginTime = format.format(c1.getTime());
					c1.set(Calendar.DAY_OF_MONTH, c1.getActualMaximum(Calendar.DAY_OF_MONTH));
					endDisplay = format3.format(c1.getTime());
					endTime = format.format(c1.getTime());
					planTitle = c1.get(Calendar.YEAR) + "年" + (c1.get(Calendar.MONTH) + 1) + "月计划";
					titleBar.setTitle(planTitle);
				} else if (typeName.equals("年计划")) {
					// The range runs from 1 January to 31 December of the chosen date's year.
					c1.set(Calendar.MONTH, 0);
					c1.set(Calendar.DAY_OF_MONTH, 1);
					SimpleDateFormat format3 = new SimpleDateFormat("yyyy年MM月dd日");
					startDisplay = format3.format(c1.getTime());
					beginTime = format.format(c1.getTime());
					c1.set(Calendar.MONTH, 11);
					c1.set(Calendar.DAY_OF_MONTH, 31);
					endDisplay = format3.format(c1.getTime());
					endTime = format.format(c1.getTime());
					planTitle = c1.get(Calendar.YEAR) + "年" + "计划";
					titleBar.setTitle(planTitle);
				}
				startTimeText.setText(startDisplay);
				endTimeText.setText(endDisplay);

				break;
			default:
				break;
			}
		}
	}

	protected void cancelFollow(TextView textView, PlanInfo planInfo) {
		long id = planInfo.getPlan().getId();
		CancelAttendRequestBean attendRequestBean = new CancelAttendRequestBean("followPlan", id);
		okHttpClient.requestPost(JsonBean.class, attendRequestBean, new PlanUnfollowCallback(this, textView, planInfo), null);
	}

	protected void addFollow(TextView textView, PlanInfo planInfo) {
		long id = planInfo.getPlan().getId();
		AddAttendRequestBean attendRequestBean = new AddAttendRequestBean("followPlan", id);
		okHttpClient.requestPost(JsonBean.class, attendRequestBean, new PlanFollowCallback(this, textView, planInfo), null);
	}

	/**
	 * 计算起止时间相差的天数，不足一天按一天计；结束时间不晚于开始时间时返回-1
	 */
	private long calcPlanDuration() {
		String sStartTime = null;
		String sEndTime = null;

		if (!TextUtils.isEmpty(startTimeText.getText().toString())) {
			sStartTime = ChineseDateParser.chineseDateTimeToCompact(startTimeText.getText().toString());
		}
		if (!TextUtils.isEmpty(endTimeText.getText().toString())) {
			sEndTime = ChineseDateParser.chineseDateTimeToCompact(endTimeText.getText().toString());
		}
		SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar startCa = Calendar.getInstance();
		long differDay = 0;
		try {
			// A parse failure prints the trace and returns 0.
			startCa.setTime(format2.parse(sStartTime));
			Calendar endCa = Calendar.getInstance();
			endCa.setTime(format2.parse(sEndTime));
			long differm = endCa.getTimeInMillis() - startCa.getTimeInMillis();
			if (differm <= 0)
				return -1;
			// Whole days are counted, and any leftover minute adds one. For example, 1 day and 30
			// minutes gives a differDay of 1, and 1470 % 1440 = 30, so the result is 2.
			Long minutes = new Long(differm / (1000 * 60));
			differDay = new Long(differm / (1000 * 60 * 60 * 24)).intValue();

			if ((minutes % (60 * 24)) > 0) {
				differDay++;

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return differDay;

	}

	/**
	 * Holds the imgv_arrow view found inside the given view; its field is separate from the
	 * activity's arrowImage.
	 */
	public class ArrowViewHolder {
		private ImageView arrowImage;

		public ArrowViewHolder(View view) {
			arrowImage = (ImageView) view.findViewById(R.id.imgv_arrow);
		}
	}

}
