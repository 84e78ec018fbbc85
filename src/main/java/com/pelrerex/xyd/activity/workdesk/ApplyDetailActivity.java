/*
 * Drives one screen for a leave or business application that works in several modes chosen by the
 * launching Intent's action: composing a new application, editing an existing one, following one
 * from a message, or viewing one read-only. init() reads the action, sets the title bar's submit
 * or follow button and loads the server record when needed. Form state is held in fields: type
 * code and id, approver ids and names, and image paths. The picker activities and EventBus events
 * update those fields. Submitting runs validateForm(), then uploadAttachments() when images exist,
 * then a request built from those fields.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ExamineRecordAdapter;
import com.pelrerex.xyd.activity.common.ChooseAttachImagesActivity;
import com.pelrerex.xyd.activity.common.ChooseExecutorActivity;
import com.pelrerex.xyd.activity.common.ChooseTypeActivity;
import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ApplyInfo;
import com.pelrerex.xyd.bean.ApplyItemInfo;
import com.pelrerex.xyd.bean.AuditInfo;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelApplyDetailRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.EditApplyRequestBean;
import com.pelrerex.xyd.bean.request.GetApplyDetailRequestBean;
import com.pelrerex.xyd.bean.request.NewApplyRequestBean;
import com.pelrerex.xyd.bean.result.GetApplyDetailResultBean;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.ExamineRecordsLayoutHolder;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.DateTimePickDialogUtil;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Shared click handler for the form rows and the cancel button. Title-bar clicks go to the
 * per-mode anonymous listeners set up in init().
 */
public class ApplyDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Server id of the application. Loaders re-read it from the Intent's "id" extra rather than
	 * relying on this field being set first.
	 */
	private long applyId; 
	TitleBar titleBar;
	ImageButton addPhotoButton;
	private LinearLayout imageLayout;
	/**
	 * 添加附件(图片地址)
	 */
	ArrayList<String> imagePaths;
	/**
	 * 图片服务器Key
	 */
	ArrayList<String> uploadedPaths;
	/**
	 * Free-text reason of the application, sent as the content of new and edited requests.
	 */
	EditText contentEdit;
	/**
	 * 6个箭头
	 */
	private ImageView[] stateIcons;
	/**
	 * 增加关注
	 */
	TextView rightTitleText;
	/**
	 * 开始时间
	 */
	TextView startTimeView;
	/**
	 * 结束时间
	 */
	TextView endTimeView;
	/**
	 * 申请类型
	 */
	TextView typeView;
	/**
	 * 申请时长
	 */
	TextView daysView;
	/**
	 * 审批人
	 */
	TextView approverView;
	/**
	 * 审批状态
	 */
	TextView statusView;
	/**
	 * 申请人
	 */
	EditText applicantView;
	/**
	 * 申请类型Code
	 */
	String applyTypeCode;
	/**
	 * 申请类型Id
	 */
	String applyTypeId;
	/**
	 * 审批人Id
	 */
	ArrayList<String> atPersonIds;
	/**
	 * 审批人名字
	 */
	ArrayList<String> atPersonNames;
	/**
	 * Used only as the alternative approver value in submitEdit's request expression.
	 */
	long fallbackPersonId;
	String pendingText;
	String applyStatus;
	/**
	 * loading控件
	 */
	LoadingController loadingController;
	/**
	 * 记录执行情况的View
	 */
	ExamineRecordsLayoutHolder examineRecordsHolder;
	
	private ExamineRecordAdapter examineRecordAdapter;

	List<AuditInfo> auditInfos;
	
	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	private RelativeLayout chooseTypeLayout;
	private RelativeLayout approveManLayout;
	private RelativeLayout bigNameLayout;
	private RelativeLayout topLayout;
	private RelativeLayout chooseApplyTypeLayout;
	private TextView chooseTypeView;
	Button cancelButton;
	LinearLayout rootLayout;//布局

	private DisplayImageOptions imageOptions;
	ApplyInfo applyInfo;
	
	DateTimePickDialogUtil timePicker;
	ProgressDialog progressDialog;
	
	private String startTimeTip = null;
	private String endTimeTip = null;
	/**
	 * Index into imagePaths of the next attachment that uploadAttachments() will process. It is
	 * never reset here, so it persists across submit attempts.
	 */
	int uploadIndex = 0;
	
	/**
	 * Intent actions compared against getIntent().getAction() in init() to pick the screen mode.
	 */
	private static String newApplyAction = "new apply";
	private static String formMainAction = "form_main";
	public static String itemDetailAction = "item detail";
	public static String messageDetailAction = "message detail";
	public static String attendDetailAction = "attend detail";
	
	/**
	 * Category list captured when the category picker is opened. onActivityResult request 3
	 * indexes it with the returned position, so it must be filled before that result arrives.
	 */
	private List<ApplyItemInfo> applyTypes;
	private MyHandler<ApplyDetailActivity> handler;
	
	/**
	 * init() runs before the EventBus registration and before applyId is assigned. Detail loading
	 * started inside init() therefore reads the id from the Intent itself.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_detail);

		atPersonIds = new ArrayList<String>();
		atPersonNames = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		init();
		EventBus.getDefault().register(this);
		applyId = this.getIntent().getLongExtra("id", 0);
	}

	/**
	 * Unregisters from EventBus to balance the registration in onCreate, so photo and delete
	 * events stop reaching a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Finds the views, chooses the mode from the Intent action, installs the matching title-bar
	 * behaviour, and starts the detail request for the three viewing modes. Listeners and the
	 * applicant name are then set for every mode.
	 */
	@Override
	protected void init() {
		// The "item" extra is the category code. The type picker refuses to open while it is null,
		// and the category chooser result can replace it.
		this.applyTypeCode = getIntent().getStringExtra("item");

		handler = new MyHandler<ApplyDetailActivity>(this);
		imageLayout = (LinearLayout) this.findViewById(R.id.imagelayout1);
		addPhotoButton = (ImageButton) this
				.findViewById(R.id.imgbtn_addPhotos);
		approveManLayout = (RelativeLayout) this.findViewById(R.id.rl_approve_man);
		stateIcons = new ImageView[6];
		stateIcons[0] = (ImageView) findViewById(R.id.plan_type_allow);
		stateIcons[1] = (ImageView) findViewById(R.id.iv_apply_detail_start_time);
		stateIcons[2] = (ImageView) findViewById(R.id.iv_apply_detail_end_time);
		stateIcons[3] = (ImageView) findViewById(R.id.approve_man_allow);
		stateIcons[4] = (ImageView) findViewById(R.id.apply_status_allow);
		stateIcons[5] = (ImageView) findViewById(R.id.applicant_allow);
		endTimeView = (TextView) this.findViewById(R.id.apply_endDateTime);
		daysView = (TextView) this.findViewById(R.id.tv_apply_days);
		approverView = (TextView)this.findViewById(R.id.tv_apply_approve_man);
		statusView = (TextView)this.findViewById(R.id.tv_apply_status);
		applicantView = (EditText) this.findViewById(R.id.et_applicant);
		contentEdit = (EditText) this.findViewById(R.id.edt_word);
		typeView = (TextView) this.findViewById(R.id.tv_apply_type_choose);
		chooseTypeView = (TextView) this.findViewById(R.id.choose_apply_type);
		chooseTypeLayout = (RelativeLayout) this.findViewById(R.id.rl_apply_choose_type);
		startTimeLayout = (RelativeLayout) this.findViewById(R.id.rl_apply_detail_start_time);
		endTimeLayout = (RelativeLayout) this.findViewById(R.id.rl_apply_detail_end_time);
		topLayout = (RelativeLayout) this.findViewById(R.id.rl_top_apply_detail);
		chooseApplyTypeLayout = (RelativeLayout) this.findViewById(R.id.rl_choose_apply_type);
		bigNameLayout = (RelativeLayout) this.findViewById(R.id.rl_big_name_view);
		cancelButton = (Button) this.findViewById(R.id.apply_cancel_btn);
		rootLayout= (LinearLayout) this.findViewById(R.id.linear);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();
		// Only the form_main entry shows the category row, because that entry arrives without a
		// preset category code.
		if(formMainAction.equals(getIntent().getAction())){
			this.chooseApplyTypeLayout.setVisibility(View.VISIBLE);
			
		}
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loadding_fail)
				.showImageOnFail(R.drawable.image_loadding_fail)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		
		startTimeView = (TextView)this.findViewById(R.id.apply_startDateTime);

		titleBar = (TitleBar) findViewById(R.id.apply_titlebar);
		// New-application mode, reached from either entry action. The stored leader, if any,
		// becomes the default single approver in both the displayed name and the id and name
		// lists.
		if (newApplyAction.equals(getIntent().getAction())||formMainAction.equals(getIntent().getAction())) {
			detailMode = modeNewApply;
			ContactsMsg leader = ContactsMsgHelper.getInstance(ApplyDetailActivity.this).getLeader();
			if(leader!=null){
				this.approverView.setText(leader.getName());
				atPersonNames.add(leader.getName());
				atPersonIds.add(leader.getId() + "");
			}
			this.bigNameLayout.setVisibility(View.GONE);
			this.cancelButton.setVisibility(View.GONE);
			titleBar.setDisplayName("申请", null, "提交",
					TitleBar.Style.NO_ACTION, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						// Submitting with images shows a blocking dialog and starts the upload
						// chain. Without images the new application is posted directly.
						if(validateForm()){
							if (imagePaths.size() > 0) {
								if (progressDialog == null) {
									progressDialog = ProgressDialog.show(
											ApplyDetailActivity.this, null, "正在提交，请稍等...",
											false, false);
									progressDialog.setCancelable(false);
									progressDialog.setCanceledOnTouchOutside(false);
								} else {
									progressDialog.show();
								}
								uploadAttachments();
							} else {
								submitNewApply();
							}
						}
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});
		} else {
			// Edit mode shows the cancel button, hides photo adding and loads the record. Its
			// submit path mirrors new-apply but ends in submitEdit().
			if (getIntent().getAction() == itemDetailAction) {
				detailMode = modeDetail;
				this.titleBar.setDisplayName("申请详情", null, "提交",
						TitleBar.Style.NO_ACTION, new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.title_tv_right) {
									if(validateForm()){
										if (imagePaths.size() > 0) {
											if (progressDialog == null) {
												progressDialog = ProgressDialog.show(
														ApplyDetailActivity.this, null, "正在提交，请稍等...",
														false, false);
												progressDialog.setCancelable(false);
												progressDialog.setCanceledOnTouchOutside(false);
											}
											uploadAttachments();
										} else {
											submitEdit();
										}
									}
								} else if (v.getId() == R.id.title_btn_left) {
									setOutAnim(true);
									finish();
								}
							}
						});
				// Each viewing branch assigns loadingController before calling loadApplyDetail(),
				// which makes it visible.
				this.loadingController = (LoadingController)findViewById(R.id.apply_detail_loading);
				this.cancelButton.setVisibility(View.VISIBLE);
				this.cancelButton.setOnClickListener(this);
				this.addPhotoButton.setVisibility(View.GONE);
				loadApplyDetail();//加载详情
			} else if (getIntent().getAction() == messageDetailAction) {
				// Follow mode: the right title text toggles following of the loaded record and
				// does nothing until applyInfo is present.
				detailMode = modeFollow;
				this.titleBar.setDisplayName("申请详情", null, "关注",
						TitleBar.Style.NO_ACTION, new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v.getId() == R.id.title_tv_right) {
									if (applyInfo == null) {
										return;
									}
									if (applyInfo.getApplicationInfo()
											.isFollow()) {
										// The button is disabled before the request so repeated
										// taps cannot send duplicates. Re-enabling is left to the
										// follow callbacks.
										rightTitleText.setEnabled(false);
										cancelAttend(rightTitleText, applyInfo);
									} else {
										rightTitleText.setEnabled(false);
										addAttend(rightTitleText, applyInfo);
									}
								} else if (v.getId() == R.id.title_btn_left) {
									setOutAnim(true);
									finish();
								}
							}
						});
				rightTitleText = (TextView)this.findViewById(R.id.title_tv_right);
				this.cancelButton.setVisibility(View.GONE);
				this.addPhotoButton.setVisibility(View.GONE);
				this.loadingController = (LoadingController)findViewById(R.id.apply_detail_loading);
				loadApplyDetail();//加载详情
			} else if (this.getIntent().getAction() == this.attendDetailAction) {
				// Read-only viewing mode. It has no right-hand action and no cancel or photo
				// button.
				detailMode = 4;
				this.titleBar.setDisplayName("申请详情",null,null,TitleBar.Style.NO_ACTION, new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.title_tv_right) {
							
						} else if (v.getId() == R.id.title_btn_left) {
							setOutAnim(true);
							finish();
						}
					}
				});
				this.loadingController = (LoadingController)findViewById(R.id.apply_detail_loading);
				this.cancelButton.setVisibility(View.GONE);
				this.addPhotoButton.setVisibility(View.GONE);
				loadApplyDetail();//加载详情
			}

			
		}

		// These listeners are attached in every mode. Only lockForm() removes them.
		chooseApplyTypeLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		chooseTypeLayout.setOnClickListener(this);
		approveManLayout.setOnClickListener(this);
		addPhotoButton.setOnClickListener(this);
		topLayout.setFocusable(true);
		topLayout.setFocusableInTouchMode(true);
		topLayout.requestFocus();
		// The applicant is always the logged-in person and is never editable.
		applicantView.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
		applicantView.setEnabled(false);
		// The watchers receive the activity so that time changes can update it.
		startTimeView.addTextChangedListener(new ApplyStartTimeWatcher(ApplyDetailActivity.this));
		endTimeView.addTextChangedListener(new ApplyEndTimeWatcher(ApplyDetailActivity.this));
	}

	
	
	/**
	 * Checks the fields in a fixed order and toasts only the first problem found. It returns true
	 * only when every check passes. The order is: type chosen, start chosen, start after now, end
	 * chosen, span positive, end after now, start and end text not identical, and approver chosen.
	 * Placeholder tip strings count as empty.
	 */
	final boolean validateForm() {
		boolean finish = false;
		if(TextUtils.isEmpty(typeView.getText().toString()) || this.getString(R.string.type_choose_tip).equals(typeView.getText().toString())){
			ToastUtil.showBottom(this.getApplicationContext(), R.string.type_cannot_be_empty);
		}else{
			if(TextUtils.isEmpty(startTimeView.getText().toString()) || this.getString(R.string.time_choose_tip).equals(startTimeView.getText().toString())){
				ToastUtil.showBottom(this.getApplicationContext(), R.string.starttime_cannotbe_empty);
			}else{
				if(!ChineseDateParser.isAfterNow(startTimeView.getText().toString())){
					ToastUtil.showBottom(this.getApplicationContext(), R.string.starttime_earlythan_current);
				}else{
					if(TextUtils.isEmpty(endTimeView.getText().toString()) || this.getString(R.string.time_choose_tip).equals(endTimeView.getText().toString())){
						ToastUtil.showBottom(this.getApplicationContext(), R.string.endtime_cannotbe_empty);
					}else{
							// computeDays() returns -1 when the end is not after the start, so a
							// negative result means an inverted or zero-length span.
							if(computeDays() < 0){
								ToastUtil.showBottom(this.getApplicationContext(), R.string.starttime_earlythan_endtime);
							}else if (!ChineseDateParser.isAfterNow(endTimeView.getText()
									.toString())) {
								ToastUtil.showBottom(this.getApplicationContext(),
										R.string.endtime_earlythan_current);
							}else if(endTimeView.getText().toString().equals(startTimeView.getText().toString())){
								ToastUtil.showBottom(this.getApplicationContext(), R.string.starttime_equals_endtime);
								
							}else{
								if(TextUtils.isEmpty(approverView.getText().toString()) || this.getString(R.string.choose_from_address).equals(approverView.getText().toString())){
									ToastUtil.showBottom(this.getApplicationContext(), R.string.approve_man_cannotbe_empty);
								}else{
									finish = true;
								}
							}
					}
				}
			}
		}
		return finish;
	}
	
	/**
	 * 禁止提交表单
	 */
	final void lockForm(){
		// Makes the form read-only. It disables the text fields, detaches the row click listeners,
		// hides the add-photo, right title and cancel buttons, and clears the six arrow icons so
		// the rows no longer look tappable.
		applicantView.setEnabled(false);
		contentEdit.setEnabled(false);
		this.startTimeLayout.setOnClickListener(null);
		this.endTimeLayout.setOnClickListener(null);
		chooseTypeLayout.setOnClickListener(null);
		approveManLayout.setOnClickListener(null);
		addPhotoButton.setVisibility(View.GONE);
		addPhotoButton.setEnabled(false);
		titleBar.setRightButtonVisibility(false);
		cancelButton.setVisibility(View.GONE);
		for(ImageView icon : this.stateIcons){
			icon.setImageDrawable(null);
		}
		
	}
	/**
	 * 加载详情
	 */
	final void loadApplyDetail(){
		// The request result is handled by ApplyDetailLoadListener, which receives this activity.
		applyId = this.getIntent().getLongExtra("id", 0);
		loadingController.setVisibility(View.VISIBLE);
		System.out.println("ApplyListItemInfo id------->" + applyId);
		GetApplyDetailRequestBean requestBean = new GetApplyDetailRequestBean(applyId);
		okHttpClient.requestPost(GetApplyDetailResultBean.class, requestBean, new ApplyDetailLoadListener(this), null);
	}
	/**
	 * Builds and posts the edit request for the current record. The progress dialog is reused if
	 * one already exists.
	 */
	protected void submitEdit() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(
					ApplyDetailActivity.this, null, "正在提交，请稍等...", false,
					false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		} else {
			progressDialog.show();
		}
		String applicant = applicantView.getText().toString();
		String type = this.applyTypeId;
		String startTime = ChineseDateParser.chineseDateTimeToCompact(startTimeView.getText().toString());
		String endTime = ChineseDateParser.chineseDateTimeToCompact(endTimeView.getText().toString());
		// Joins approver ids with commas, for example ids "12" and "34" become "12,34". An empty
		// id list gives an empty string.
		StringBuilder approvers = new StringBuilder();
		for (String id : atPersonIds) {
			if (approvers.toString().length() > 0) {
				approvers.append(",");
			}
			approvers.append(id);
		}
		String content = contentEdit.getText().toString();
		this.okHttpClient.clearAllCall();
		// Uploaded image keys are joined into one value, and an empty join is sent as null. The
		// span is recomputed from the displayed times at submit.
		EditApplyRequestBean bean = new EditApplyRequestBean(applyId, applyTypeCode
				,(approvers.toString() != null ? approvers.toString() :
					(fallbackPersonId + "")), type, startTime, endTime, computeDays(), content,
						("".equals(ListUtils.join(uploadedPaths))?null:ListUtils.join(uploadedPaths)));
		okHttpClient.requestPost(JsonBean.class, bean, new ApplyModifySubmitListener(this), null);
	}

	/**
	 * Left empty; this screen's results arrive through the request listeners instead.
	 */
	@Override
	public void onTaskResult(TaskResult result) {
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_apply_detail_start_time:
			// A second tap while a picker is open is ignored, so only one date dialog exists at a
			// time.
			if (timePicker != null && timePicker.isDialogShowing()) {
				break;
			}
			// The start picker opens at the current minute when no start is chosen. Otherwise it
			// opens at the shown start.
			if (TextUtils.isEmpty(startTimeView.getText().toString()) || 
					this.getString(R.string.time_choose_tip).equals(startTimeView.getText().toString())) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy" + "年" + "MM" + "月" + "dd" + "日" + " "
								+ "HH" + "时" + "mm" + "分");
				startTimeTip = sdf.format(new Date());
			}else{
				startTimeTip = startTimeView.getText().toString();
			}
			timePicker = new DateTimePickDialogUtil(ApplyDetailActivity.this, this.startTimeTip);
			timePicker.showDateTimeDialog(startTimeView);
			break;

		case R.id.rl_apply_detail_end_time:
			if (timePicker != null && timePicker.isDialogShowing()) {
				break;
			}
			if (TextUtils.isEmpty(endTimeView.getText().toString()) || 
					this.getString(R.string.time_choose_tip).equals(endTimeView.getText().toString())) {
				// The end picker defaults to today at 00:00 rather than the current minute.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy" + "年" + "MM" + "月" + "dd" + "日" + " "
								+ "00" + "时" + "00" + "分");
				endTimeTip = sdf.format(new Date());
			}else{
				endTimeTip = endTimeView.getText().toString();
			}
			timePicker = new DateTimePickDialogUtil(ApplyDetailActivity.this, endTimeTip);
			timePicker.showDateTimeDialog(endTimeView);
			
			break;

		case R.id.rl_apply_choose_type:
			// The subtype list depends on the category code, so a category must be known first.
			if (applyTypeCode == null) {
				ToastUtil.showBottom(this, "请先选择申请类型");
				break;
			}
			Intent chooseTypeIntent = new Intent(this, ChooseApplyTypeActivity.class);
			chooseTypeIntent.putExtra("item", applyTypeCode);
			if (!TextUtils.isEmpty(typeView.getText().toString())) {
				chooseTypeIntent.putExtra("type", typeView.getText().toString());
			}
			startActivityForResult(chooseTypeIntent, 1);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;

		case R.id.rl_choose_apply_type:
			Intent applyTypeIntent = new Intent(this, ChooseTypeActivity.class);
			applyTypeIntent.putExtra("title", "申请类型");
			applyTypeIntent.putExtra("choose", chooseTypeView.getText().toString());
			// The picker gets the category names as a single-choice list. The same list is kept in
			// applyTypes to map the returned position back to a code.
			applyTypes = XiaoYiDaApplication.getInstance().getConfigTypeList().getApplicationList();
			if(applyTypes != null && applyTypes.size() > 0){
				ArrayList<String> list = new ArrayList<String>();
				for(int i = 0 ; i < applyTypes.size() ; i ++){
					list.add(applyTypes.get(i).getDictValue());
				}
				applyTypeIntent.putStringArrayListExtra("typelist", list);	
				applyTypeIntent.putExtra("single", true);
			}
			startActivityForResult(applyTypeIntent, 3);
			break;

		case R.id.rl_approve_man:
			Intent approvemanIntent = new Intent(this, ChooseExecutorActivity.class);
			// The approver picker is single choice and receives the current ids and names so it
			// can show the existing selection.
			approvemanIntent.putExtra("type", -3l);
			approvemanIntent.putExtra("singleChoose", true);
			approvemanIntent.putStringArrayListExtra("atPersons", atPersonIds);
			approvemanIntent.putStringArrayListExtra("atPersonNames", atPersonNames);
			startActivityForResult(approvemanIntent, 2);
			break;
			
		case R.id.imgbtn_addPhotos:
			// At most four attachments are allowed. The gallery picker is told how many remain,
			// for example one held image leaves 3.
			if(imagePaths.size() == 4){
				ToastUtil.showBottom(this, this.getString(R.string.max_image_attach_is_4));
			}else{
				Intent newIntent = new Intent(this,ChooseAttachImagesActivity.class);
				newIntent.putExtra("max", 4 - imagePaths.size());
				startActivity(newIntent);
			}
			break;
			
		case R.id.apply_cancel_btn:
			cancelApply();
			break;
		default:
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK is handled. Request codes are 1 for the subtype picker, 2 for the
		// approver picker and 3 for the category picker.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 1) {
				Bundle bundle = intent.getExtras();
				String type = bundle.getString("type");
				applyTypeId = bundle.getString("typeid");
				this.typeView.setText(type);
			}else if (requestCode == 2) {
				atPersonIds = intent.getStringArrayListExtra("atPersons");
				atPersonNames = intent
						.getStringArrayListExtra("atPersonNames");
				StringBuilder sb = new StringBuilder();
				for (String name : atPersonNames) {
					if (sb.toString().length() > 0) {
						sb.append(",");
					}
					sb.append(name);
				}
				approverView.setText(sb.toString());// 审批人
			}else if(requestCode == 3){
				String type = intent.getStringExtra("type");
				// Changing the category resets the subtype text to its tip, so validateForm()
				// forces a new subtype choice.
				if (!chooseTypeView.getText().toString().equals(type)){
					typeView.setText(R.string.type_choose_tip);
					chooseTypeView.setText(type);
					
				}
				int pos = intent.getIntExtra("pos", 0);
				// The subtype id is cleared because it belonged to the previous category.
				this.applyTypeCode = applyTypes.get(pos).getDictCode();
				this.applyTypeId = null;
			}


			break;

		default:
			break;
		}
	}
	
	/**
	 * Receives a picked local image through EventBus. It records its path once and adds a
	 * quarter-width square thumbnail. When four paths are already held the event is ignored.
	 */
	@Subscriber(tag="com.pelrerex.xyd.addapply.photos")
	public void addImageAttachment(Uri data){
		if(imagePaths.size() == 4){
			
		}else{
			String path = data.getPath();
			if(!imagePaths.contains(path)){
				imagePaths.add(path);
			}
			int w = this.imageLayout.getWidth() / 4;
			final ImageView image = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
			image.setPadding(10,10,10,10);
			image.setScaleType(ScaleType.CENTER_CROP);
			image.setLayoutParams(layoutParams);
			ImageLoader.getInstance().displayImage(data.toString(), image, imageOptions);
			this.imageLayout.addView(image);
			final String path2 = data.getPath();
			image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ApplyDetailActivity.this, ImageListShowActivity.class);
					// Computes a 1-based position by walking imagePaths until the tapped path. For
					// example, a path at index 2 gives position 3.
					int pos = 1;
					Iterator<String> iterator = imagePaths.iterator();
					while(iterator.hasNext()){
						String url = iterator.next();
						if(url.equals(path2)){
							break;
						}
						pos ++;
					}
					intent.putExtra("position", pos);
					intent.putStringArrayListExtra("photopaths", imagePaths);
					intent.putExtra("canedit", true);
					intent.putExtra("from", "apply");
					startActivity(intent);
				}
			});
		}
		
	}
	
	/**
	 * Shows an image that is already on the server, given its key. It resolves a URL through the
	 * application and adds a thumbnail like the local one. The caller is responsible for keeping
	 * imagePaths.
	 */
	public void addRemoteImage(String data){
		String uri = XiaoYiDaApplication.getInstance().getFileUrl(data);
		int w = this.imageLayout.getWidth() / 4;
		ImageView image = new ImageView(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, w);
		image.setPadding(10,10,10,10);
		image.setLayoutParams(layoutParams);
		image.setScaleType(ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(uri, image, imageOptions);
		this.imageLayout.addView(image);
		// The viewer position is the list size when the thumbnail is built.
		final int position = this.imagePaths.size();
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ApplyDetailActivity.this, ImageListShowActivity.class);
				intent.putExtra("position", position);
				intent.putStringArrayListExtra("photopaths", imagePaths);
				// Editing in the viewer is allowed only while the add-photo button is visible,
				// which ties it to editable modes.
				if(ApplyDetailActivity.this.addPhotoButton.isShown()){
					intent.putExtra("canedit", true);
				}else{
					intent.putExtra("canedit", false);
				}
				intent.putExtra("from", "apply");
				setOutAnim(false);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends the cancel request for the id in the Intent extras. The response goes to
	 * ApplyDetailResponseListener.
	 */
	private void cancelApply() {
		applyId = this.getIntent().getExtras().getLong("id", 0);
		CancelApplyDetailRequestBean cancelApply = new CancelApplyDetailRequestBean(applyId);
		okHttpClient.requestPost(JsonBean.class, cancelApply, new ApplyDetailResponseListener(
				ApplyDetailActivity.this), null);
	}

	/**
	 * Walks imagePaths from uploadIndex, collecting server keys into uploadedPaths. Once their
	 * counts match it calls submitEdit().
	 */
	final void uploadAttachments(){
		if(uploadedPaths == null){
			uploadedPaths = new ArrayList<String>();
		}
		if(uploadIndex < imagePaths.size()){
			String path = imagePaths.get(uploadIndex);
			// A path without "/" is treated as a server key, the same split that imageDel uses
			// with its leading-"/" test.
			if(path.indexOf("/") == -1){
				// already a server key, no upload needed
				uploadedPaths.add(path);
				if(imagePaths.size() == uploadedPaths.size()){
					submitEdit();
				}else{
					uploadIndex ++;
					uploadAttachments();
				}
			}else{
				// For a local file the upload is handed to AsycHttpUtils with an
				// ApplyDetailUploadListener. This branch does not advance uploadIndex or recurse,
				// so continuing the chain depends on that listener.
				AsycHttpUtils.getInstance().upLoadFile(path, new ApplyDetailUploadListener(ApplyDetailActivity.this));
			}
		}
	}
	
	/**
	 * Mode values stored in detailMode by init(). The read-only mode stores 4 directly.
	 */
	private final int modeNewApply = 0x01;
	private final int modeDetail = 0x02;
	private final int modeFollow = 0x03;
	int detailMode = modeNewApply;
	
	/**
	 * Removes a deleted image path and, if it was present, rebuilds every thumbnail from the
	 * remaining paths in order.
	 */
	@Subscriber(tag = "com.try.xyd.applydetail.imagedel")
	protected void imageDel(String data) {
		if(imagePaths != null && imagePaths.size() > 0){
			if(imagePaths.remove(data)){
				imageLayout.removeAllViews();
				for(String filename : imagePaths){
					// Local paths start with "/" and go through addImageAttachment, which will not
					// duplicate the existing list entry. Other entries are server keys.
					if(filename.startsWith("/")){
						addImageAttachment(Uri.fromFile(new File(filename)));
					}else{
						addRemoteImage(filename);
					}
				}
			}
		}
	}
	
	/**
	 * Posts a new application built from the form. The applicant id is taken from the
	 * application's person info, not from the applicant field.
	 */
	protected void submitNewApply() {
		if(progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, "正在提交，请稍等...", false, false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		String applicant = applicantView.getText().toString();
		String type = this.applyTypeId;
		// New applications convert times with chineseToCompactMinutes. Edits and computeDays use
		// chineseDateTimeToCompact.
		String startTime = null;
		if(!TextUtils.isEmpty(this.startTimeView.getText().toString())){
			startTime = ChineseDateParser.chineseToCompactMinutes(this.startTimeView.getText().toString());
		}
		String endTime = null;
		if(!TextUtils.isEmpty(this.endTimeView.getText().toString())){
			endTime = ChineseDateParser.chineseToCompactMinutes(this.endTimeView.getText().toString());
		}
		String content = contentEdit.getText().toString();
		StringBuilder approvers = new StringBuilder();
		if(atPersonIds != null && atPersonIds.size() > 0){
			for (String id : atPersonIds) {
				if (approvers.toString().length() > 0) {
					approvers.append(",");
				}
				approvers.append(id);
			}
		}
		this.okHttpClient.clearAllCall();
		NewApplyRequestBean bean = new NewApplyRequestBean(this.applyTypeCode, approvers.toString(), type, 
	    		startTime, endTime, computeDays(), content,
	    		("".equals(ListUtils.join(uploadedPaths))?null:ListUtils.join(uploadedPaths)), 
	    		XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
		okHttpClient.requestPost(JsonBean.class, bean, new ApplyRefreshSubmitListener(ApplyDetailActivity.this), null);
	}
	
	/**
	 * Returns the span between the shown start and end in whole days, counting any started day as
	 * a full one. It returns -1 when the end is not after the start, and 0 when a time cannot be
	 * parsed.
	 */
	final long computeDays(){
		String startTime = null;
		if(!TextUtils.isEmpty(startTimeView.getText().toString())){
			startTime = ChineseDateParser.chineseDateTimeToCompact(startTimeView.getText().toString());
		}
		String endTime = null;
		if(!TextUtils.isEmpty(endTimeView.getText().toString())){
			endTime = ChineseDateParser.chineseDateTimeToCompact(endTimeView.getText().toString());
		}
		SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar startCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();
		long days = 0;
		// millin is one minute in milliseconds, and dayMillin is 1440 minutes.
		long millin = 1000 * 60;
		long dayMillin = millin * 60 * 24;
		try {
			startCalendar.setTime(mDateFormat.parse(startTime));
			endCalendar.setTime(mDateFormat.parse(endTime));
			long millins = endCalendar.getTimeInMillis()-startCalendar.getTimeInMillis();
			if(millins <= 0){
				days = -1;
			}else{
				// Example: a 25-hour span is 1500 minutes. Integer division gives 1 day, and 1500
				// % 1440 = 60, so the result is 2. An exact 48-hour span gives 2 with no
				// remainder.
				Long minutes = new Long(millins/millin);
				int day = new Long(millins/dayMillin).intValue();
				// a started day counts as a whole day
				if((minutes % 1440) > 0){
					day ++;
				}
				days = day;
			}
			return days;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
	
	/**
	 * Asks the server to stop following this application. The follow type sent is the record's own
	 * type when it is "followAudit", otherwise "followReq".
	 */
	protected void cancelAttend(final TextView v, final ApplyInfo info) {
		String rid = "followReq";
		String followAudit = "followAudit";
		String type = followAudit.equals(info.getApplicationInfo().getFollowType()) ? followAudit : rid;
		long aid = info.getApplicationInfo().getId();
		CancelAttendRequestBean bean = new CancelAttendRequestBean(type, aid);
		okHttpClient.requestPost(JsonBean.class, bean, new ApplyFollowCallback(ApplyDetailActivity.this, v, info), null);
	}
	/**
	 * Asks the server to follow this application, using the same type selection as cancelAttend.
	 * The response goes to ApplyFollowCallback2.
	 */
	protected void addAttend(final TextView v, final ApplyInfo info) {
		String rid = "followReq";
		String followAudit = "followAudit";
		String type = followAudit.equals(info.getApplicationInfo().getFollowType()) ? followAudit : rid;
		long aid = info.getApplicationInfo().getId();
		AddAttendRequestBean bean = new AddAttendRequestBean(type, aid);
		okHttpClient.requestPost(JsonBean.class, bean, new ApplyFollowCallback2(ApplyDetailActivity.this, v, info), null);
	}
	
}
