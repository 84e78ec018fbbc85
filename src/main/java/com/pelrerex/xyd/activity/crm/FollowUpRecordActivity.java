/*
 * Collects one CRM follow-up record and, in the same form, an optional schedule entry, then posts
 * both as one request. init reads the CRM dictionaries from the application and the launching
 * intent's extras, and wires every row to onClick. onClick opens picker activities under distinct
 * request codes, and onActivityResult copies what they return into fields and TextViews. Several
 * values live only as TextView text, with placeholder strings standing for "unset", so validation
 * and submission compare that text. Saving builds the delete-reason codes, validates, uploads
 * local photos through uploadNextImage when there are any, and otherwise calls submitRecord.
 */
package com.pelrerex.xyd.activity.crm;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.DeleteCustomGridAdapter;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.common.ChooseAttachImagesActivity;
import com.pelrerex.xyd.activity.common.ChooseTypeActivity;
import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.activity.common.SetLocationActivity;
import com.pelrerex.xyd.activity.crm.schedule.SetImportantLevelActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CrmConfigInfos.CrmConfigState;
import com.pelrerex.xyd.bean.CrmScheduleVO;
import com.pelrerex.xyd.bean.ScheduleListItemInfo;
import com.pelrerex.xyd.bean.request.NewFollowUpRecordRequestBean;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.bean.result.FollowStepRecordResult;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.CustomGridView;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.component.TitleBar.Style;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.DateTimePickDialogUtil;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the click listener for every form row and button; the title bar gets its own anonymous
 * listener.
 */
public class FollowUpRecordActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout followUpTypeLayout;

	/**
	 * Code of the chosen follow-up style, taken from the "followUpStyleCode" result extra and sent
	 * as the record's track way; the reset button sets it back to null.
	 */
	String trackWay;

	TextView followUpTypeText;

	private String pendingNote;
	private RelativeLayout customRankLayout;

	TextView detailTimeText;

	private String taskDescription;

	private TextView importText;

	/**
	 * Ids returned by AtOthersActivity for the schedule's participants; submitRecord joins them
	 * with commas, and an empty list is sent as null.
	 */
	private ArrayList<String> participantIds;

	private ArrayList<String> participantNames;

	private String tage;

	private TextView followUpTaText;

	private String atPersonIds;

	private TextView commonLabelText;

	private String commonLabelValues;

	private String content;

	/**
	 * At most 4 entries; each is a local file path or a remote file id, and uploadNextImage tells
	 * them apart by whether the entry contains "/".
	 */
	ArrayList<String> imagePaths;

	private RelativeLayout detailTimeLayout;

	private RelativeLayout remindTimeLayout;

	private TextView remindTimeText;

	private RelativeLayout importLayout;

	private String participant;

	private RelativeLayout participantsLayout;

	private RelativeLayout chooseCustomerLayout;

	private TextView locationText;

	private TextView extraText;

	/**
	 * Boxed, so null means no location was ever picked; the reset button writes 0.0 instead, and
	 * submitRecord sends both null and 0 as null.
	 */
	private Double longitude;

	private Double latitude;

	private String address;

	private ImageButton locationButton;

	private long clientId;

	private TextView chooseCustomerText;

	/**
	 * Replaced with the list returned by the customer picker; when it is non-empty, submitRecord
	 * uses it in place of the intent's clientId.
	 */
	private ArrayList<String> customerIds;

	private TextView customRankText;

	TitleBar titleBar;

	long scheduleId;

	private CustomGridView deleteReasonGrid;

	DeleteCustomGridAdapter gridAdapter;

	private CrmConfigListResult crmConfigList;

	private ArrayList<CrmConfigState> clientLevelList;

	ArrayList<CrmConfigState> deleteReasonList;

	/**
	 * Display values in the same order as deleteReasonList, so a grid position checked in the
	 * adapter indexes straight back into deleteReasonList.
	 */
	private String[] deleteReasonNames;

	/**
	 * Comma-joined dict codes of the checked delete reasons, rebuilt on every save press before
	 * validation; an empty value is sent as null.
	 */
	String deleteReason;

	private ArrayList<String> customerNames;

	/**
	 * Created once on first use and reused, so a second save shows the same dialog again.
	 */
	ProgressDialog progressDialog;

	private TextView participantsText;

	private Button resetFollowTypeButton;

	private Button resetVisitButton;

	private DisplayImageOptions imageOptions;

	private LoadingController loadingController;

	/**
	 * Starts as "一般"; only the value "重要" makes submitRecord mark the schedule as important.
	 */
	private String importantLevel;

	private String followUpStyle;

	private EditText wordInput;

	private EditText detailInput;

	private String remindTime;

	private ArrayList<String> taAtIds;

	private ArrayList<String> taAtNames;

	ImageButton addPhotosButton;

	/**
	 * Created on the first call to uploadNextImage; submitRecord joins it with commas into
	 * attachmentIds only when it exists.
	 */
	ArrayList<String> uploadedPaths;

	private String attachmentIds;

	private long unusedId;

	private boolean important;

	private ScheduleListItemInfo scheduleItem;

	private LinearLayout imageLayout;

	private LinearLayout unusedLayout; // 无用布局

	private RelativeLayout headLayout;

	private String selectedType;

	private ListView listView;

	CrmScheduleVO scheduleVO;

	/**
	 * Only formMainAction is compared in the shown code: validateInput checks it against the
	 * intent action.
	 */
	private static String newScheduleAction = "new schedule";

	private static String itemDetailAction = "item detail";

	private static String formMainAction = "form_main";
	/**
	 * Request codes for startActivityForResult; each picker gets its own value so onActivityResult
	 * can route the result to the right field.
	 */
	private final int requestRemindTime = 1;
	private final int requestImportance = 2;
	private final int requestParticipants = 3;
	private final int requestCustomers = 4;
	private final int requestCommonLabel = 5;
	private final int requestFollowUpStyle = 6;
	private final int requestCustomRank = 7;
	private final int requestTa = 8;
	private final int requestLocation = 9;
	/**
	 * Passed as null to every DateTimePickDialogUtil created here.
	 */
	private String pickerFormat = null;
	/**
	 * Dict code of the customer level sent with the record; it comes from the "level" extra at
	 * start and is replaced by the code at the picked position in clientLevelList.
	 */
	private String level2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All lists are created before init so that handlers and the save path can call size,
		// clear or contains on them without null checks; onActivityResult may later swap in the
		// lists a picker returns.
		taAtIds = new ArrayList<String>();
		taAtNames = new ArrayList<String>();
		participantIds = new ArrayList<String>();
		participantNames = new ArrayList<String>();
		customerIds = new ArrayList<String>();
		customerNames = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		setContentView(R.layout.activity_followup_record);
		init();
	}

	/**
	 * With true, the rows get their click listener back; with false, each row and the description
	 * input is disabled, so clicks on them are not delivered.
	 */
	private void setInputEnabled(boolean enabled) {
		if (enabled) {
			detailInput.setEnabled(true);
			followUpTypeLayout.setOnClickListener(this);
			customRankLayout.setOnClickListener(this);
			detailTimeLayout.setOnClickListener(this);
			remindTimeLayout.setOnClickListener(this);
			importLayout.setOnClickListener(this);
			participantsLayout.setOnClickListener(this);
		} else {
			detailInput.setEnabled(false);
			followUpTypeLayout.setEnabled(false);
			customRankLayout.setEnabled(false);
			detailTimeLayout.setEnabled(false);
			remindTimeLayout.setEnabled(false);
			importLayout.setEnabled(false);
			participantsLayout.setEnabled(false);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume so the tagged subscriber methods receive photo add and delete
		// events; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void init() {
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which lowers memory use for
		// the thumbnails; caching and EXIF handling apply to every displayImage call below.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loadding_fail)
				.showImageOnFail(R.drawable.image_loadding_fail)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Assumes the application already holds the CRM config and that its data is present,
		// because both dictionary lists are read from it right away.
		crmConfigList = XiaoYiDaApplication.getInstance().getCrmConfigList();
		clientLevelList = crmConfigList.getData().getClientLevelList();
		deleteReasonList = crmConfigList.getData().getDeleteReasonList();
		ArrayList<String> reasons = new ArrayList<String>();
		// Builds the names in list order, so grid position i always refers to
		// deleteReasonList.get(i).
		for (int i = 0; i < deleteReasonList.size(); i++) {
			reasons.add(deleteReasonList.get(i).getDictValue());
		}
		deleteReasonNames = reasons.toArray(new String[reasons.size()]);

		titleBar = (TitleBar) findViewById(R.id.follow_up_titlebar);
		titleBar.setDisplayName("跟进记录", null, "保存", Style.NO_ACTION,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Turns the checked grid positions into codes, e.g. checked positions 0
						// and 2 give "code of item 0,code of item 2"; a comma is added only before
						// entries after the first.
						if (v.getId() == R.id.title_tv_right) {
							StringBuilder delReason = new StringBuilder();
							for (int i = 0; i < gridAdapter.getCheckedPositions()
									.size(); i++) {
								int index = gridAdapter.getCheckedPositions().get(i);
								String reason = deleteReasonList.get(index)
										.getDictCode();
								if (delReason.toString().length() > 0) {
									delReason.append(",");
								}
								delReason.append(reason);
							}
							deleteReason = delReason.toString();
							// Validation runs first; after that, a form whose type, deadline and
							// delete reasons are all still unset is rejected as empty.
							if (!validateInput()) {
								return;
							}
							if ("请选择（必选）".equals(followUpTypeText.getText()
									.toString())
									&& "请选择（必选）".equals(detailTimeText
											.getText().toString())
									&& TextUtils.isEmpty(deleteReason)) {
								ToastUtil.showBottom(
										FollowUpRecordActivity.this, "您未填写任何信息");
								return;
							}
							// With photos attached, the record is not submitted here;
							// uploadNextImage starts uploading the first pending image under a
							// non-cancelable dialog.
							if (imagePaths.size() > 0) {
								if (progressDialog == null) {
									progressDialog = ProgressDialog
											.show(FollowUpRecordActivity.this,
													null, "正在提交，请稍等...",
													false, false);
									progressDialog.setCancelable(false);
									progressDialog
											.setCanceledOnTouchOutside(false);
								} else {
									progressDialog.show();
								}
								uploadNextImage();
							} else {
								submitRecord();
							}

						} else if (v.getId() == R.id.title_btn_left) {
							setOutAnim(true);
							finish();
						}
					}
				});

		imageLayout = (LinearLayout) findViewById(R.id.imagelayout);//记录图片布局
		headLayout = (RelativeLayout) findViewById(R.id.ll_follow_up_head);//记录内容总布局
		// Giving the head layout focus at start keeps either EditText from taking initial focus.
		headLayout.setFocusable(true);
		headLayout.setFocusableInTouchMode(true);
		headLayout.requestFocus();
		followUpTypeLayout = (RelativeLayout) findViewById(R.id.rl_follow_up_type);
		customRankLayout = (RelativeLayout) findViewById(R.id.rl_task_custom_rank);
		detailTimeLayout = (RelativeLayout) findViewById(R.id.rl_task_detail_time);
		remindTimeLayout = (RelativeLayout) findViewById(R.id.rl_task_remind_time);
		importLayout = (RelativeLayout) findViewById(R.id.rl_task_import);
		participantsLayout = (RelativeLayout) findViewById(R.id.rl_task_participants);
		chooseCustomerLayout = (RelativeLayout) findViewById(R.id.rl_choose_customer);
		locationText = (TextView) findViewById(R.id.tv_follow_up_location);

		detailTimeText = (TextView) findViewById(R.id.task_detail_time);
		remindTimeText = (TextView) findViewById(R.id.task_remind_time);
		importText = (TextView) findViewById(R.id.task_import);

		// Default importance, which also counts as "untouched" in validateInput and is restored by
		// the schedule reset button.
		importantLevel = "一般";
		importText.setText(importantLevel);

		followUpTypeText = (TextView) findViewById(R.id.follow_up_type);
		customRankText = (TextView) findViewById(R.id.task_custom_rank);
		followUpTaText = (TextView) findViewById(R.id.follow_up_ta);//输入框内的@TA选择文字
		commonLabelText = (TextView) findViewById(R.id.common_label);//常用语文字
		chooseCustomerText = (TextView) findViewById(R.id.choose_customer);//选择客户文字
		participantsText = (TextView) findViewById(R.id.task_participants);
		wordInput = (EditText) findViewById(R.id.edt_word);//输入框1
		detailInput = (EditText) findViewById(R.id.et_schedule_detail_input);//输入框2
		locationButton = (ImageButton) findViewById(R.id.btn_follow_up_location);//获取地理位置按钮
		addPhotosButton = (ImageButton) findViewById(R.id.imgbtn_addPhotos);//添加照片按钮
		resetVisitButton = (Button) findViewById(R.id.reset_task_visit_btn);//今日随访内的重置下项按钮
		resetFollowTypeButton = (Button) findViewById(R.id.reset_follow_type_btn);//点击更多功能内的重置下项按钮
		Bundle extras = getIntent().getExtras();

		// The extras are read without a null check, so the caller must supply them; "levelValue"
		// is also the text validateInput compares against to tell whether the level was changed.
		level2 = extras.getString("level");
		String levelValue = extras.getString("levelValue");
		if (!"请选择（必选）".equals(levelValue)) {
			customRankText.setText(levelValue);
		} else {
			customRankText.setText("请选择（必选）");
		}

		//从表单主页进入时显示选择客户
		if (extras.containsKey("form_main")) {
			// The customer chooser row is shown only when the caller passes the "form_main" key;
			// otherwise the intent's clientId is used.
			chooseCustomerLayout.setVisibility(View.VISIBLE);
		}

		chooseCustomerLayout.setOnClickListener(this);
		customRankLayout.setOnClickListener(this);

		followUpTypeLayout.setOnClickListener(this);
		detailTimeLayout.setOnClickListener(this);
		remindTimeLayout.setOnClickListener(this);
		importLayout.setOnClickListener(this);
		participantsLayout.setOnClickListener(this);
		resetVisitButton.setOnClickListener(this);
		resetFollowTypeButton.setOnClickListener(this);
		followUpTaText.setOnClickListener(this);
		commonLabelText.setOnClickListener(this);
		locationButton.setOnClickListener(this);
		addPhotosButton.setOnClickListener(this);
		deleteReasonGrid = (CustomGridView) findViewById(R.id.gv_delete_reason);
		// The adapter tracks which names are checked; the save handler reads its checked
		// positions.
		gridAdapter = new DeleteCustomGridAdapter(this, deleteReasonNames);
		deleteReasonGrid.setAdapter(gridAdapter);

	}

	protected boolean validateInput() {
		// When opened from the main form, a customer is required. Any record content (text, photo,
		// address or a level other than the placeholder) then also requires a type, and any
		// content or a chosen type requires a customer level.
		if (formMainAction.equals(getIntent().getAction())) {
			if ("请选择（必选）".equals(chooseCustomerText.getText().toString())) {
				ToastUtil.showBottom(this, "请选择客户");
				return false;
			}
			if (!TextUtils.isEmpty(wordInput.getText().toString())
					|| imagePaths.size() > 0
					|| !TextUtils.isEmpty(address)
					|| !"请选择（必选）".equals(customRankText.getText().toString())) {
				if ("请选择（必选）".equals(followUpTypeText.getText().toString())) {
					ToastUtil.showBottom(this, "请选择类型");
					return false;
				}
			}

			if (!TextUtils.isEmpty(wordInput.getText().toString())
					|| imagePaths.size() > 0
					|| !TextUtils.isEmpty(address)
					|| !"请选择（必选）".equals(followUpTypeText.getText().toString())) {
				if ("请选择（必选）".equals(customRankText.getText().toString())) {
					ToastUtil.showBottom(this, "请选择客户级别");
					return false;
				}
			}
				
		}

		// If the record part is untouched (no text, no photo, no address, level still the entry
		// value), the schedule fields are checked instead. Otherwise only the follow-up type is
		// required, and schedule times are not checked.
		if (TextUtils.isEmpty(wordInput.getText().toString())
				&& imagePaths.size() <= 0
				&& TextUtils.isEmpty(address)
				&& getIntent().getStringExtra("levelValue").equals(customRankText.getText().toString())) {
			// A schedule left entirely at its placeholders and defaults passes with nothing to
			// check.
			if ("请选择（必选）".equals(detailTimeText.getText().toString())
					&& "请选择".equals(remindTimeText.getText().toString())
					&& "请从通讯录选择".equals(participantsText.getText().toString())
					&& "一般".equals(importantLevel)
					&& "".equals(detailInput.getText().toString())) {
			} else {
				String start = ChineseDateParser
						.chineseToCompactMinutes(detailTimeText.getText()
								.toString());
				String reminder = ChineseDateParser
						.chineseToCompactMinutes(remindTimeText.getText()
								.toString());
				// Times are compared as longs in the 14-digit yyyyMMddHHmm00 layout, where numeric
				// order equals time order, so the parser must return the same fixed-width layout.
				Calendar c = Calendar.getInstance();
				String nowDateStr = new SimpleDateFormat("yyyyMMddHHmm00")
						.format(c.getTime());
				if ("请选择（必选）".equals(detailTimeText.getText().toString())) {
					ToastUtil.showBottom(this, "请选择截止时间");
					return false;
				}
				// The deadline must not be before now. The reminder is checked only when one was
				// picked, and it must lie between now and the deadline, inclusive.
				if (Long.parseLong(start) < Long.parseLong(nowDateStr)) {
					ToastUtil.showBottom(this, "截止时间不能早于当前时间");
					return false;
				} else if (!"请选择".equals(remindTimeText.getText().toString())) {
					if (Long.parseLong(reminder) < Long.parseLong(nowDateStr)) {
						ToastUtil.showBottom(this, "提醒时间不能早于当前时间");
						return false;
					} else if (Long.parseLong(reminder) > Long.parseLong(start)) {
						ToastUtil.showBottom(this, "提醒时间不能晚于截止时间");
						return false;
					}
				}
			}
		} else if ("请选择（必选）".equals(followUpTypeText.getText().toString())) {
			ToastUtil.showBottom(this, "请选择类型");
			return false;
		}
		return true;
	}

	protected void submitRecord() {
		// A missing scheduleId reads as 0, which is sent as null below.
		scheduleId = getIntent().getLongExtra("scheduleId", 0); // 获取调用方传的scheduleId
		if (customerIds.size() > 0) {
			// Parses the joined customer ids as one long.
			clientId = Long.valueOf(ListUtils.join(customerIds));
		} else {
			clientId = getIntent().getLongExtra("clientId", 0);
		}

		content = wordInput.getText().toString();
		// The address is re-read from the displayed text, so after a reset the empty label text is
		// sent rather than the last picked address.
		address = locationText.getText().toString();
		scheduleVO = new CrmScheduleVO();
		// Deadline and reminder are set only when their text differs from the placeholder, so an
		// unset time leaves the field unset on the schedule object.
		if (!"请选择（必选）".equals(detailTimeText.getText().toString())) {
			String t1 = ChineseDateParser.chineseToCompactMinutes(detailTimeText
					.getText().toString());
			scheduleVO.setDeadline(t1);
		}

		if (!"请选择".equals(remindTimeText.getText().toString())) {
			String t2 = ChineseDateParser
					.chineseToCompactMinutes(remindTimeText.getText().toString());
			scheduleVO.setRemindTime(t2);
		}
		taskDescription = detailInput.getText().toString();
		if ("重要".equals(importantLevel)) {
			important = true;
		} else {
			important = false;
		}
		scheduleVO.setImportant(important);

		// For example ids ["7","9"] join to "7,9", while an empty list joins to "" and is sent as
		// null.
		if ("".equals(joinWithComma(participantIds))) {
			participant = null;
		} else {
			participant = joinWithComma(participantIds);
		}
		scheduleVO.setParticipant(participant);
		taskDescription = detailInput.getText().toString();
		scheduleVO.setTaskDescription(taskDescription);

		if (uploadedPaths != null) {
			attachmentIds = joinWithComma(uploadedPaths);
		}

		// Reuses the dialog shown during image upload when one exists; otherwise it shows a new
		// one for the save.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...",
					false, false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// Cancels any calls still pending on this client before posting the new record.
		okHttpClient.clearAllCall();
		NewFollowUpRecordRequestBean record = new NewFollowUpRecordRequestBean();
		record.setScheduleId(scheduleId == 0 ? null : scheduleId + "");
		record.setClientId(clientId);
		// No location picked (null) and exactly 0, the "no location" value written by the reset
		// button and by missing result extras, are sent as null.
		if (latitude == null || latitude == 0) {
			record.setLatitude(null);
		} else {
			record.setLatitude(latitude + "");
		}
		if (longitude == null || longitude == 0) {
			record.setLongitude(null);
		} else {
			record.setLongitude(longitude + "");
		}
		record.setAddress(address);
		record.setTrackWay(trackWay);
		record.setContent(content);
		record.setTage(tage);
		record.setAtPersonIds(atPersonIds);
		record.setAttachmentIds(attachmentIds);
		record.setLevel(level2);
		record.setCrmScheduleVO(scheduleVO);
		// Empty delete reasons are sent as null instead of an empty string.
		record.setDeleteReason(TextUtils.isEmpty(deleteReason) ? null : deleteReason);
		okHttpClient.requestPost(FollowStepRecordResult.class, record,
				new SaveFollowUpRecordListener(this), null);
	}

	/**
	 * Index in imagePaths of the next entry to handle; this method advances it only past remote
	 * ids.
	 */
	int uploadIndex = 0;

	/**
	 * Remote ids, which contain no "/", are added to uploadedPaths as they are and skipped by
	 * recursion, while the first local path starts an upload and the method returns. For example
	 * ["abc", "/path/a.jpg"] adds "abc", moves the index to 1, then uploads "/path/a.jpg". With
	 * the index at the list size, nothing happens.
	 */
	final void uploadNextImage() {
		if (uploadedPaths == null)
			uploadedPaths = new ArrayList<String>();
		if (uploadIndex < imagePaths.size()) {
			String imgPath = imagePaths.get(uploadIndex);
			if (imgPath.indexOf("/") == -1) {
				uploadedPaths.add(imgPath);
				uploadIndex++;
				uploadNextImage();
			} else {
				AsycHttpUtils.getInstance().upLoadFile(imgPath,
						new FollowUpImageUploadListener(this));
			}
		}
	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_choose_customer) {//选择客户点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					ChooseCustomerListActivity.class);
			// The current selection is passed so the picker can show it; the same pattern is used
			// for participants and @Ta below.
			intent.putStringArrayListExtra("customers", customerIds);
			startActivityForResult(intent, requestCustomers);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_task_detail_time) {//选择截止时间点击事件
			// The dialog writes the chosen time straight into the TextView, and that text is the
			// only place validateInput and submitRecord read the deadline from.
			new DateTimePickDialogUtil(FollowUpRecordActivity.this, pickerFormat)
					.showDateTimeDialog(detailTimeText);
		} else if (v.getId() == R.id.rl_task_remind_time) {//选择提醒时间点击事件
			new DateTimePickDialogUtil(FollowUpRecordActivity.this, pickerFormat)
					.showDateTimeDialog(remindTimeText);
		} else if (v.getId() == R.id.rl_task_import) {//选择重要级别点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					SetImportantLevelActivity.class);
			intent.putExtra("importantLevel", importantLevel);
			startActivityForResult(intent, requestImportance);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_task_participants) {//选择参与人点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					AtOthersActivity.class);
			intent.putStringArrayListExtra("atPersons", participantIds);
			startActivityForResult(intent, requestParticipants);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_follow_up_type) {//选择跟进方式点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					FollowUpStyleActivity.class);
			intent.putExtra("followUpStyle", followUpStyle);
			startActivityForResult(intent, requestFollowUpStyle);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_task_custom_rank) {//选择客户级别点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					ChooseTypeActivity.class);
			intent.putExtra("title", "客户级别");
			// The names go out in clientLevelList order, so the "pos" extra that comes back
			// indexes straight into clientLevelList.
			intent.putExtra("choose", customRankText.getText().toString());
			ArrayList<String> levelList = new ArrayList<String>();
			for (CrmConfigState state : clientLevelList) {
				levelList.add(state.getDictValue());
			}
			intent.putStringArrayListExtra("typelist", levelList);
			intent.putExtra("single", true);
			startActivityForResult(intent, requestCustomRank);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.follow_up_ta) {//点击选择@Ta点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					AtOthersActivity.class);
			intent.putStringArrayListExtra("atPersons", taAtIds);
			startActivityForResult(intent, requestTa);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.common_label) {//点击添加常用语点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					CommenLabelActivity.class);
			startActivityForResult(intent, requestCommonLabel);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.btn_follow_up_location) {//点击定位按钮点击事件
			Intent intent = new Intent(FollowUpRecordActivity.this,
					SetLocationActivity.class);
			// The previous point is passed only when both coordinates are non-null; after a reset
			// they are 0.0, so 0,0 is passed then.
			if (latitude != null && longitude != null) {
				intent.putExtra("lat", latitude);
				intent.putExtra("lng", longitude);
			}
			startActivityForResult(intent, requestLocation);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.imgbtn_addPhotos) {//点击添加照片按钮点击事件
			// At most 4 photos; "max" is the number of free slots, e.g. 1 attached gives 3.
			if (imagePaths.size() == 4) {
				ToastUtil.showBottom(this,
						getString(R.string.max_image_attach_is_4));
			} else {
				Intent intent = new Intent(FollowUpRecordActivity.this,
						ChooseAttachImagesActivity.class);
				intent.putExtra("max", 4 - imagePaths.size());
				// Started without a request code, so nothing comes back through onActivityResult;
				// this class adds photos only in addImageAttachment.
				startActivity(intent);
			}
		} else if (v.getId() == R.id.reset_follow_type_btn) {//点击更多功能里面的重置下项按钮点击事件
			// Clears the follow-up part: type, text, photos, uploaded ids, location and @Ta. The
			// customer level goes back to the value the screen was opened with.
			followUpTypeText.setText(R.string.task_choose_tip);
			trackWay = null;
			followUpStyle = null;
			wordInput.setText("");
			imageLayout.removeAllViews();
			// Removing the list from itself empties it.
			imagePaths.removeAll(imagePaths);
			if (uploadedPaths != null) {
				uploadedPaths.clear();
			}
			locationText.setText("");
			longitude = 0.0;
			latitude = 0.0;
			followUpTaText.setText("@Ta");
			taAtIds.clear();
			atPersonIds = null;
			Bundle extras = getIntent().getExtras();
			//客户级别恢复为进入时客户的等级
			level2 = extras.getString("level");
			String levelValue = extras.getString("levelValue");
			if (!"请选择（必选）".equals(levelValue)) {
				customRankText.setText(levelValue);
			} else {
				customRankText.setText("请选择（必选）");
			}
		} else if (v.getId() == R.id.reset_task_visit_btn) {//点击今日随访里面的重置下项按钮点击事件
			// Restores the schedule placeholders that validateInput compares against;
			// participantIds is cleared so the next picker opens with nothing selected.
			detailTimeText.setText(R.string.task_choose_tip);
			remindTimeText.setText(R.string.task_tip);
			participantsText.setText(R.string.task_choose_address);
			participantIds.clear();
			importantLevel = "一般";
			importText.setText(importantLevel);
			detailInput.setText("");
		}

	}
	@Subscriber(tag = "com.pelrerex.xyd.addapply.photos")
	public void addImageAttachment(Uri imgUri) {
		// Ignored once 4 photos are attached. imagePaths keeps each path only once, but a
		// thumbnail view is created on every accepted call.
		if (imagePaths.size() != 4) {
			if (!imagePaths.contains(imgUri.getPath()))
				imagePaths.add(imgUri.getPath());
			// Each thumbnail is a square a quarter of the layout's current width.
			int width = (int) (imageLayout.getWidth() / 4);
			ImageView view = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width);
			view.setPadding(10, 10, 10, 10);
			view.setScaleType(ScaleType.CENTER_CROP);
			view.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(imgUri.toString(), view,
					imageOptions);
			imageLayout.addView(view);
			final String path = imgUri.getPath();
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FollowUpRecordActivity.this,
							ImageListShowActivity.class);
					// The position is 1-based, e.g. the third path in the list gives 3; a path not
					// in the list gives size + 1.
					int position = 1;
					for (String url : imagePaths) {
						if (url.equals(path)) {
							break;
						}
						position++;
					}
					intent.putExtra("position", position);
					intent.putStringArrayListExtra("photopaths", imagePaths);
					intent.putExtra("canedit", true);
					intent.putExtra("from", "apply");
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Resolves the file id to a URL through the application before loading it.
	 */
	public void addRemoteImage(String fileId2) {
		String fileId = XiaoYiDaApplication.getInstance().getFileUrl(fileId2);
		int width = (int) (imageLayout.getWidth() / 4);
		ImageView view = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width);
		view.setPadding(10, 10, 10, 10);
		view.setLayoutParams(params);
		view.setScaleType(ScaleType.CENTER_CROP);
		ImageLoader.getInstance()
				.displayImage(fileId, view, imageOptions);
		imageLayout.addView(view);
		// The position is fixed when the view is created, as the list size at that moment.
		final int position = imagePaths.size();
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FollowUpRecordActivity.this,
						ImageListShowActivity.class);
				intent.putExtra("position", position);
				intent.putStringArrayListExtra("photopaths", imagePaths);
				// Editing in the viewer is allowed only while the add-photos button is visible.
				if (addPhotosButton.isShown()) {
					intent.putExtra("canedit", true);
				} else {
					intent.putExtra("canedit", false);
				}
				intent.putExtra("from", "apply");
				setOutAnim(false);
				startActivity(intent);
			}

		});
	}

	@Subscriber(tag = "com.try.xyd.applydetail.imagedel")
	protected void imageDel(String fileId) {
		// Nothing happens when the list is empty or the id is not in it; views are rebuilt only
		// after a successful removal.
		if (imagePaths == null || imagePaths.size() <= 0)
			return;
		if (imagePaths.remove(fileId)) {
			imageLayout.removeAllViews();
		} else {
			return;
		}
		// Rebuilds every remaining thumbnail: paths starting with "/" are shown as local files and
		// the rest as remote ids. addImageAttachment does not add a path already in the list
		// again, so the list is not duplicated.
		for (String path : imagePaths) {
			if (path.startsWith("/")) {
				addImageAttachment(Uri.fromFile(new File(path)));
			} else {
				addRemoteImage(path);
			}
		}
	}

	/**
	 * 拼接id/name
	 */
	private String joinWithComma(ArrayList<String> array) {
		// A comma goes before every element except the first, e.g. ["a","b"] gives "a,b", and an
		// empty list gives "".
		StringBuilder appNames = new StringBuilder();
		for (String name : array) {
			if (appNames.toString().length() > 0) {
				appNames.append(",");
			}
			appNames.append(name);
		}
		return appNames.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so cancelling a picker keeps the previous
		// values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestFollowUpStyle:
				followUpStyle = data.getStringExtra("followUpStyle");
				trackWay = data.getStringExtra("followUpStyleCode");
				followUpTypeText.setText(followUpStyle);
				break;
			case requestRemindTime:
				remindTime = data.getStringExtra("remindTime");
				remindTimeText.setText(remindTime);
				break;
			case requestImportance:
				importantLevel = data.getStringExtra("importantLevel");
				importText.setText(importantLevel);
				break;
			case requestCustomers:
				// The returned lists replace the old ones, so later clicks pass the new selection
				// back to the picker.
				customerIds = data.getStringArrayListExtra("cids");
				customerNames = data.getStringArrayListExtra("cnames");
				chooseCustomerText.setText(ListUtils.join(customerNames));
				break;
			case requestParticipants:
				participantIds = data.getStringArrayListExtra("atPersons");
				participantNames = data
						.getStringArrayListExtra("atPersonNames");
				participantsText.setText(joinWithComma(participantNames));
				break;
			case requestCommonLabel:
				Bundle commenLabel = data.getExtras();
				// The phrase is appended to what is already typed rather than replacing it.
				wordInput.append(commenLabel.getString("commenLabel decribe"));
				commonLabelValues = commenLabel.getString("commenLabel values");
				// Drops one trailing comma, e.g. "a,b," becomes "a,b".
				if (commonLabelValues.length() > 0
						&& commonLabelValues.endsWith(",")) {
					commonLabelValues = commonLabelValues.substring(0,
							commonLabelValues.length() - 1);
				}
				break;
			case requestTa:
				taAtIds = data.getStringArrayListExtra("atPersons");
				taAtNames = data.getStringArrayListExtra("atPersonNames");
				// The label shows the count, e.g. two picked people give "@Ta(2)".
				followUpTaText.setText("@Ta(" + taAtIds.size() + ")");
				atPersonIds = joinWithComma(taAtIds);
				break;
			case requestCustomRank:
				selectedType = data.getStringExtra("type");
				customRankText.setText(selectedType);
				int cur = data.getIntExtra("pos", 0);
				// A missing "pos" extra defaults to 0, which selects the first level in the list.
				level2 = clientLevelList.get(cur).getDictCode();
				break;
			case requestLocation:
				address = data.getStringExtra("address");
				// Keeps only the text after the first "区" when one is present, e.g. "X区Y路" becomes
				// "Y路".
				int index = address.indexOf("区");
				if (index > -1) {
					address = address.substring(index + 1, address.length());
				}
				locationText.setText(address);
				// Missing coordinates default to 0, which submitRecord treats as no location.
				latitude = data.getDoubleExtra("lat", 0);
				longitude = data.getDoubleExtra("lng", 0);
				break;
			}
		}
	}
}
