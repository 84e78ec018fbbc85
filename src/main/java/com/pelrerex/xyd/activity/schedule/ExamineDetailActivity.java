/*
 * Shows one application's approval detail and lets the current user decide on it, follow it, or
 * hand it to a next approver or to countersigners. onCreate prepares the selection lists, then
 * init wires views from the main layout and from a separately inflated suggestion layout, sets the
 * title bar according to the intent action, and loadDetail posts a detail request for the intent's
 * "id" extra. The three decision rows, the executor picker and the countersign picker all write to
 * the shared atPersons list and to the placeholder texts. submit later reads those radios, texts
 * and atPersons to build an ExamineApplyRequestBean, and each network reply goes to a listener
 * object that is given this activity.
 */
package com.pelrerex.xyd.activity.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ExamineRecordAdapter;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.common.ChooseExecutorActivity;
import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.activity.workdesk.ChooseApplyTypeActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.AuditInfo;
import com.pelrerex.xyd.bean.ExamineData;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelApplyDetailRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.ExamineApplyRequestBean;
import com.pelrerex.xyd.bean.request.GetExamineDetailRequestBean;
import com.pelrerex.xyd.bean.result.GetExamineDetailResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.ExamineRecordsLayoutHolder;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.DateTimePickDialogUtil;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批详情
 */
public class ExamineDetailActivity extends BaseActivity implements OnClickListener {

	/**
	 * Intent action that turns on the follow/unfollow title button; compared in init to choose the
	 * title bar mode.
	 */
	public static String messageDetailAction = "message detail";
	/**
	 * Intent action for a read-only view whose title bar has only a back button.
	 */
	public static String attendDetailAction = "attend detail";
	ExamineData examineData;

	private String startDateTime = null;

	private String endDateTime = null;

	/**
	 * Ids picked in whichever of the executor or countersign pickers returned last; each
	 * decision-row click clears it, so a new decision starts with no picked people.
	 */
	List<AuditInfo> auditInfos;
	private LinearLayout examineDetailLayout;

	LinearLayout suggestionLayout;

	ArrayList<String> atPersons;
	ArrayList<String> filterIds;
	private ArrayList<String> atPersonNames;
	private ArrayList<String> selectedNames;
	private ArrayList<String> selectedIds;

	/**
	 * Request codes that onActivityResult uses to tell which picker returned.
	 */
	private final int requestChooseType = 1;
	private final int requestChooseExecutor = 2;
	private final int requestCountersign = 3;

	/**
	 * Checked by submit's second validation, which also needs both picker texts visible and
	 * showing the placeholder.
	 */
	boolean countersignSelected = false;

	private long applyId;
	private boolean isFollow;
	String itemName;

	TextView executantText;

	TextView countersignText;

	EditText applicantEdit;

	EditText wordEdit;

	TextView applyTypeText;

	private EditText suggestEdit;

	View suggestView;

	private MyHandler<ExamineDetailActivity> handler;

	LoadingController loadingController;

	ProgressDialog progressDialog;

	RelativeLayout agreeLayout;
	RelativeLayout unagreeLayout;
	RelativeLayout agreeAndEndLayout;
	RadioButton unagreeRadio;
	RadioButton agreeRadio;
	RadioButton agreeAndEndRadio;

	TextView rightButtonText;

	TextView startDateText;
	TextView endDateText;
	TextView applyDaysText;
	TextView approveManText;
	TextView statusText;
	TitleBar titleBar;
	private RelativeLayout topLayout;
	RelativeLayout chooseNextAuditLayout;
	RelativeLayout countersignLayout;

	LinearLayout rootLayout;

	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;

	private RelativeLayout chooseTypeLayout;

	private ExamineRecordAdapter recordAdapter;

	ExamineRecordsLayoutHolder recordsHolder;

	private LinearLayout imageLayout;

	private DisplayImageOptions imageOptions;

	ArrayList<String> photoPaths = new ArrayList<String>();

	/**
	 * The selection lists are created before super.onCreate and init, so the click handlers and
	 * submit never see them null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		atPersons = new ArrayList<String>();
		atPersonNames = new ArrayList<String>();
		selectedNames = new ArrayList<String>();
		selectedIds = new ArrayList<String>();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examine_detail);

		init();
	}

	@Override
	protected void init() {
		// The handler is given this activity, so it is created first, before any view lookup.
		handler = new MyHandler<ExamineDetailActivity>(this);
		imageLayout = (LinearLayout) findViewById(R.id.imagelayout);
		titleBar = (TitleBar) findViewById(R.id.examine_titlebar);
		// The title bar takes one of three modes from the intent action. A message detail gets a
		// follow toggle, an attend detail gets only back navigation, and anything else gets a
		// submit button.
		if (getIntent().getAction() == messageDetailAction) {
			titleBar.setDisplayName("申请详情", null, "关注", TitleBar.Style.NO_ACTION, new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The right button adds or removes a follow, depending on the current follow
					// flag. It is disabled first so repeated taps cannot send several requests
					// while one is pending.
					if (v.getId() == R.id.title_tv_right) {
						if (examineData.getApplicationInfo().isFollow()) {
							rightButtonText.setEnabled(false);
							cancelFollow(rightButtonText, examineData);
						} else {
							rightButtonText.setEnabled(false);
							addFollow(rightButtonText, examineData);
						}
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});

			rightButtonText = (TextView) findViewById(R.id.title_tv_right);
			// The follow button stays hidden at this point and is only looked up here, since
			// examineData is needed before its action can work.
			titleBar.setRightButtonVisibility(false);

			loadDetail();

		} else if (getIntent().getAction() == attendDetailAction) {

			titleBar.setDisplayName("审批详情", null, null, TitleBar.Style.NO_ACTION, new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {

					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});

		} else {
			titleBar.setDisplayName("审批详情", null, "提交", TitleBar.Style.NO_ACTION, new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						submit();
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});
		}

		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four. Empty or failed loads show the failure drawable.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
				.showImageForEmptyUri(R.drawable.image_loadding_fail).showImageOnFail(R.drawable.image_loadding_fail)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// The decision controls come from this separately inflated layout, so they are found
		// through suggestView rather than through the activity.
		suggestView = LayoutInflater.from(this).inflate(R.layout.examine_detail_suggest_layout, null);

		examineDetailLayout = (LinearLayout) suggestView.findViewById(R.id.ll_examine_detail);

		agreeLayout = (RelativeLayout) suggestView.findViewById(R.id.relay_agree);
		unagreeLayout = (RelativeLayout) suggestView.findViewById(R.id.relay_unagree);

		agreeAndEndLayout = (RelativeLayout) suggestView.findViewById(R.id.relay_agree_and_end);

		unagreeRadio = (RadioButton) suggestView.findViewById(R.id.radio_unagree);
		agreeRadio = (RadioButton) suggestView.findViewById(R.id.radio_agree);
		agreeAndEndRadio = (RadioButton) suggestView.findViewById(R.id.radio_agree_and_end);

		chooseNextAuditLayout = (RelativeLayout) suggestView.findViewById(R.id.choose_next_audit);
		executantText = (TextView) suggestView.findViewById(R.id.et_instruct_detail_executant);

		countersignLayout = (RelativeLayout) suggestView.findViewById(R.id.rl_choose_countersign);
		countersignText = (TextView) suggestView.findViewById(R.id.tv_choose_countersign);

		suggestionLayout = (LinearLayout) suggestView.findViewById(R.id.ll_suggestion);
		suggestEdit = (EditText) suggestView.findViewById(R.id.myEidt);

		loadingController = (LoadingController) findViewById(R.id.examine_detail_loading);

		startDateText = (TextView) findViewById(R.id.apply_startDateTime);
		endDateText = (TextView) findViewById(R.id.apply_endDateTime);
		applyDaysText = (TextView) findViewById(R.id.tv_apply_days);
		approveManText = (TextView) findViewById(R.id.tv_apply_approve_man);
		statusText = (TextView) findViewById(R.id.tv_apply_status);

		applicantEdit = (EditText) findViewById(R.id.et_applicant);
		applicantEdit.setEnabled(false);
		wordEdit = (EditText) findViewById(R.id.edt_word);
		wordEdit.setEnabled(false);
		applyTypeText = (TextView) findViewById(R.id.tv_apply_type_choose);

		chooseTypeLayout = (RelativeLayout) findViewById(R.id.rl_apply_choose_type);

		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_apply_detail_start_time);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_apply_detail_end_time);

		// Giving the root layout focus keeps the edit fields from taking focus when the screen
		// opens.
		rootLayout = (LinearLayout) findViewById(R.id.linear);
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		rootLayout.requestFocus();

		topLayout = (RelativeLayout) findViewById(R.id.rl_top_apply_detail);

		chooseNextAuditLayout.setOnClickListener(this);
		countersignLayout.setOnClickListener(this);

		// The three decision rows act as one radio group: each click checks its own radio,
		// unchecks the other two, resets both picker texts to the placeholder, shows the
		// suggestion box and clears atPersons.
		agreeAndEndLayout.setVisibility(View.VISIBLE);

		agreeAndEndLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				agreeAndEndRadio.setChecked(true);
				agreeRadio.setChecked(false);
				unagreeRadio.setChecked(false);
				countersignText.setText(R.string.choose_from_address);
				executantText.setText(R.string.choose_from_address);
				suggestionLayout.setVisibility(View.VISIBLE);
				if (atPersons != null) {
					atPersons.clear();
				}
			}
		});

		agreeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				agreeRadio.setChecked(true);
				unagreeRadio.setChecked(false);
				agreeAndEndRadio.setChecked(false);
				countersignText.setText(R.string.choose_from_address);
				executantText.setText(R.string.choose_from_address);
				suggestionLayout.setVisibility(View.VISIBLE);
				if (atPersons != null) {
					atPersons.clear();
				}

			}
		});

		unagreeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				agreeRadio.setChecked(false);
				unagreeRadio.setChecked(true);
				agreeAndEndRadio.setChecked(false);
				countersignText.setText(R.string.choose_from_address);
				suggestionLayout.setVisibility(View.VISIBLE);
				executantText.setText(R.string.choose_from_address);

				if (atPersons != null) {
					atPersons.clear();
				}

			}
		});

		loadDetail();
	}

	/**
	 * Posts the detail request for the "id" extra, defaulting to 0 when it is absent. The result
	 * is handled by ExamineDetailListener rather than returned here.
	 */
	final void loadDetail() {

		applyId = getIntent().getExtras().getLong("id", 0);
		GetExamineDetailRequestBean bean = new GetExamineDetailRequestBean(applyId);
		okHttpClient.requestPost(GetExamineDetailResultBean.class, bean, new ExamineDetailListener(this), null);
	}

	/**
	 * Appends one thumbnail for a file id. The thumbnail is a quarter of the row width square, so
	 * a 800 px row gives 200 px images. Nothing is added once photoPaths holds more than four
	 * entries.
	 */
	public void addPhoto(String fileId) {
		if (photoPaths.size() > 4) {
			return;
		}
		int imageSize = imageLayout.getWidth() / 4;
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
		imageView.setPadding(10, 10, 10, 10);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		String url = XiaoYiDaApplication.getInstance().getFileUrl(fileId);
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions);
		imageLayout.addView(imageView);
		// The index is captured before the listener is made, so each thumbnail opens the image
		// viewer at its own position in photoPaths, with editing turned off.
		final int position = photoPaths.size();
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExamineDetailActivity.this, ImageListShowActivity.class);
				intent.putExtra("position", position);
				intent.putStringArrayListExtra("photopaths", photoPaths);
				intent.putExtra("canedit", false);
				setOutAnim(false);
				startActivity(intent);
			}

		});
	}

	/**
	 * Validates the decision, then builds and posts the audit request. An agree choice with no
	 * next approver picked, while the executor row is visible, is stopped with a prompt.
	 */
	protected void submit() {
		if (agreeRadio.isChecked() && atPersons.size() == 0 && executantText.isShown()) {
			ToastUtil.showBottom(this, "请选择下一审批人");
			return;
		}
		// The inner test requires all three radios to be unchecked and both picker texts to still
		// show the placeholder. Only then is the user asked to choose an approval or a
		// countersign.
		if (!unagreeRadio.isChecked() && countersignSelected && countersignText.isShown() && executantText.isShown()) {
			if (getString(R.string.choose_from_address).equals(executantText.getText().toString())
					&& getString(R.string.choose_from_address).equals(countersignText.getText().toString())) {
				if (!agreeAndEndRadio.isChecked() && !agreeRadio.isChecked() && !unagreeRadio.isChecked()) {
					ToastUtil.showBottom(getApplicationContext(), "请选择审批或者会签");
					return;
				}
			}
		}

		// Id, item and follow flag are read again from the intent, so submit depends on the
		// launching extras and not on earlier field values.
		applyId = getIntent().getExtras().getLong("id", 0);
		itemName = getIntent().getExtras().getString("item");
		isFollow = getIntent().getExtras().getBoolean("follow");
		String applicant = applicantEdit.getText().toString();
		String type = applyTypeText.getText().toString();
		String start = ChineseDateParser.chineseToCompactSeconds(startDateText.getText().toString());
		String end = ChineseDateParser.chineseToCompactSeconds(endDateText.getText().toString());
		String workId = XiaoYiDaApplication.getInstance().getPersonInfo().getUserNo();
		String suggestion = suggestEdit.getText().toString();
		ExamineApplyRequestBean bean = new ExamineApplyRequestBean();
		bean.setAuditIllustration(suggestion);
		// Each checked decision sets audit to true. Agree and agree-and-end both send isAgree
		// true, and disagree sends false.
		if (agreeAndEndRadio.isChecked()) {
			bean.setIsAgree(true);
			bean.setAudit(true);
		}
		if (agreeRadio.isChecked()) {
			bean.setIsAgree(true); // 同意
			bean.setAudit(true);
		}
		if (unagreeRadio.isChecked()) {
			bean.setIsAgree(false); // 不同意
			bean.setAudit(true);
		}
		// With no decision checked and non-empty countersign text, the request is sent as a
		// countersign (audit false).
		if (!unagreeRadio.isChecked() && !agreeRadio.isChecked() && !agreeAndEndRadio.isChecked()
				&& !TextUtils.isEmpty(countersignText.getText().toString())) {
			bean.setAudit(false);

		}
		bean.setId(applyId + "");
		bean.setIsFollow(isFollow);
		// Countersign path: the picked people clear isAgree and send the joined ids. An empty
		// list sends "-1".
		if (!unagreeRadio.isChecked() && !agreeRadio.isChecked()) {
			if (ListUtils.join(atPersons) != null && !"".equals(ListUtils.join(atPersons))) {
				if (atPersons.size() > 0) {
					bean.setIsAgree(null);
					bean.setNextAuditPersonId(ListUtils.join(atPersons));
				}

			} else {
				bean.setNextAuditPersonId("-1");
			}
		} else {
			if (ListUtils.join(atPersons) != null && !"".equals(ListUtils.join(atPersons))) {
				bean.setNextAuditPersonId(ListUtils.join(atPersons));
			} else {
				bean.setNextAuditPersonId("-1");
			}
		}
		// The progress dialog cannot be dismissed by back or outside taps while
		// SubmitExamineListener waits for the reply.
		progressDialog = ProgressDialog.show(this, null, "正在提交，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		okHttpClient.requestPost(JsonBean.class, bean, new SubmitExamineListener(this), null);
	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	@Override
	public void onClick(View v) {
		// Routes clicks on the date rows, type row, cancel button and the two picker rows. Each
		// picker is opened for a result with a slide transition.
		if (v.getId() == R.id.rl_apply_detail_start_time) {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ExamineDetailActivity.this,
					startDateTime);
			dateTimePicKDialog.showDateTimeDialog(startDateText);
		} else if (v.getId() == R.id.rl_apply_detail_end_time) {
			DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ExamineDetailActivity.this,
					endDateTime);
			dateTimePicKDialog.showDateTimeDialog(endDateText);
		} else if (v.getId() == R.id.rl_apply_choose_type) {

			Intent intent = new Intent(this, ChooseApplyTypeActivity.class);
			intent.putExtra("item", getIntent().getExtras().getString("item"));
			startActivityForResult(intent, requestChooseType);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.apply_cancel_btn) {
			cancelApply();
		} else if (v.getId() == R.id.choose_next_audit) {
			// The executor picker is single-choice and gets type -3. The current ids are passed
			// only when the executor text is not the placeholder, so a fresh pick starts with
			// nothing selected.
			Intent intent = new Intent(this, ChooseExecutorActivity.class);
			intent.putExtra("type", -3L);
			intent.putExtra("singleChoose", true);
			if (!getString(R.string.choose_from_address).equals(executantText.getText().toString())) {
				intent.putStringArrayListExtra("atPersons", atPersons);
			}
			if (filterIds != null) {
				intent.putStringArrayListExtra("filterIds", filterIds);
			}
			startActivityForResult(intent, requestChooseExecutor);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_choose_countersign) {
			// The countersign picker is launched with the "countersign" action and, like the
			// executor picker, gets the current ids only when its text is not the placeholder.
			Intent intent = new Intent(this, AtOthersActivity.class);
			if (!getString(R.string.choose_from_address).equals(countersignText.getText().toString())) {
				intent.putStringArrayListExtra("atPersons", atPersons);
			}
			intent.setAction("countersign");
			startActivityForResult(intent, requestCountersign);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	/**
	 * Posts a cancel request for the same "id" extra; CancelExamineListener handles the reply.
	 */
	private void cancelApply() {
		applyId = getIntent().getExtras().getLong("id", 0);
		CancelApplyDetailRequestBean bean = new CancelApplyDetailRequestBean(applyId);
		okHttpClient.requestPost(JsonBean.class, bean, new CancelExamineListener(this), null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The switch is on the result code, so a cancelled or unknown result leaves the selection
		// as it was.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == requestChooseType) {
				String typename = data.getExtras().getString("type");
				applyTypeText.setText(typename);
			} else if (requestCode == requestChooseExecutor) {
				// An executor pick replaces atPersons, shows the names joined by commas (["A","B"]
				// becomes "A,B"), resets the countersign text and forces the agree radio. An empty
				// list restores the placeholder.
				atPersons = data.getStringArrayListExtra("atPersons");
				atPersonNames = data.getStringArrayListExtra("atPersonNames");
				StringBuilder sb = new StringBuilder();
				for (String name : atPersonNames) {
					if (sb.toString().length() > 0) {
						sb.append(",");
					}
					sb.append(name);
				}

				if ("".equals(sb.toString())) {
					executantText.setText(R.string.choose_from_address);
				} else {
					executantText.setText(sb.toString());
				}

				countersignText.setText(R.string.choose_from_address);

				unagreeRadio.setChecked(false);
				agreeRadio.setChecked(true);
				agreeAndEndRadio.setChecked(false);

			} else if (requestCode == requestCountersign) {
				// A countersign pick replaces atPersons and hides the suggestion box when anyone
				// is picked. It then unchecks all three radios, which makes submit send the
				// request as a countersign.
				atPersons = data.getStringArrayListExtra("atPersons");
				if (atPersons.size() > 0) {
					suggestionLayout.setVisibility(View.GONE);
				} else {
					suggestionLayout.setVisibility(View.VISIBLE);
				}
				atPersonNames = data.getStringArrayListExtra("atPersonNames");
				StringBuilder sb = new StringBuilder();
				for (String name : atPersonNames) {
					if (sb.toString().length() > 0) {
						sb.append(",");
					}
					sb.append(name);
				}

				if ("".equals(sb.toString())) {
					countersignText.setText(R.string.choose_from_address);
				} else {
					countersignText.setText(sb.toString());
				}
				executantText.setText(R.string.choose_from_address);
				unagreeRadio.setChecked(false);
				agreeRadio.setChecked(false);
				agreeAndEndRadio.setChecked(false);

			}
			break;
		case RESULT_CANCELED:
			break;
		default:
			break;
		}

	}

	/**
	 * Sizes a ListView to fit all its rows by measuring each adapter view unconstrained, summing
	 * the heights and adding one divider between each pair of rows. For example, three 100 px rows
	 * with a 2 px divider give 304 px. A null view or null adapter leaves the layout unchanged.
	 */
	public static void setListViewHeight(ListView listView) {
		if (listView == null)
			return;
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	/**
	 * The follow type is "followAudit" only when the application already reports that type; any
	 * other value, including null, gives "followReq". UnattendFollowListener receives the button
	 * and the data for its reply.
	 */
	protected void cancelFollow(TextView followText, ExamineData examineData2) {
		String type = "followAudit".equals(examineData2.getApplicationInfo().getFollowType()) ? "followAudit"
				: "followReq";
		long id = examineData2.getApplicationInfo().getId();
		CancelAttendRequestBean bean = new CancelAttendRequestBean(type, id);
		okHttpClient.requestPost(JsonBean.class, bean, new UnattendFollowListener(this, followText, examineData2), null);
	}

	/**
	 * Uses the same type rule as cancelFollow, but sends an add-follow request handled by
	 * AttendFollowListener.
	 */
	protected void addFollow(TextView followText, ExamineData examineData2) {
		String type = "followAudit".equals(examineData2.getApplicationInfo().getFollowType()) ? "followAudit"
				: "followReq";
		long id = examineData2.getApplicationInfo().getId();
		AddAttendRequestBean bean = new AddAttendRequestBean(type, id);
		okHttpClient.requestPost(JsonBean.class, bean, new AttendFollowListener(this, followText, examineData2), null);

	}

}
