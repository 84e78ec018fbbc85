/*
 * Serves both for creating an instruction and for viewing and editing an existing one, chosen by
 * the intent action in init. A new instruction opens an editable form whose title-bar button runs
 * submitNewInstruct. Any other action reads the "id" extra, locks the form and calls loadDetail,
 * whose InstructDetailCallback receives the result. Picker rows start other screens with request
 * codes; onActivityResult stores their answers in beginTime, endTime, executors and participants,
 * which the submit methods read. The state buttons post SetInstructStateRequestBean, and the
 * EventBus registration made in init, and dropped in onDestroy, lets a submitted comment trigger
 * loadDetail again.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.InstructProgressAdapter;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.common.ChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.InstructInfo;
import com.pelrerex.xyd.bean.InstructProgressInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.EditInstructRequestBean;
import com.pelrerex.xyd.bean.request.GetInstructDetailRequestBean;
import com.pelrerex.xyd.bean.request.NewInstructRequestBean;
import com.pelrerex.xyd.bean.request.SetInstructStateRequestBean;
import com.pelrerex.xyd.bean.result.GetInstructDetailResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建指令，指令详情（创建人查看、修改、取消、结束或继续执行，添加进度）
 */
public class InstructDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Compared with the intent action in init: any other action, including none, takes the detail
	 * path.
	 */
	static final String newInstructAction = "new instruct";
	static final String itemDetailAction = "item detail";
	/** Request codes of the pickers. */
	private final int startTimeRequest = 1;
	/**
	 * Each picker has its own code, and onActivityResult uses the code to tell which answer came
	 * back.
	 */
	private final int endTimeRequest = 2;
	private final int executorRequest = 3;
	private final int takePartRequest = 4;

	TitleBar titleBar;
	LoadingController loadingController;
	ListView listView;
	EditText titleEdit;
	EditText contentEdit;
	TextView startTimeView;
	TextView endTimeView;
	TextView executantView;
	TextView dictateView;
	TextView stateView;
	View startTimeLayout;
	View endTimeLayout;
	View executorLayout;
	View takePartLayout;
	/**
	 * The indexes follow the row order used in setEditable: start time, end time, executor, take
	 * part.
	 */
	ImageView[] arrows = new ImageView[4];
	View completeStateLayout;
	View cancelStateLayout;
	View processDetailView;
	View addCommentButton;
	ProgressDialog progressDialog;

	/**
	 * Stays 0 for a new instruction, and refreshProgress skips reloading while it is 0; the "id"
	 * extra also falls back to 0.
	 */
	long instructId;
	InstructInfo instructInfo;
	/** The state code once loaded; null before the first load. */
	String state;
	String originalExecutants;
	String originalEndTime;
	String originalParticipants;
	/** The last progress text (schedule type 2), offered again when adding progress. */
	String progressText;
	/** Times chosen here, yyyyMMddHHmmss; null keeps the loaded ones. */
	private String beginTime;
	private String endTime;
	/**
	 * Executor ids, sent as "atPersons" to the picker and replaced by its result; joined by
	 * ListUtils.join for requests, and both submits refuse an empty list.
	 */
	ArrayList<String> executors = new ArrayList<String>();
	/**
	 * Unlike executors, this list may be empty when submitting.
	 */
	ArrayList<String> participants = new ArrayList<String>();
	ArrayList<String> participantNames = new ArrayList<String>();
	List<InstructProgressInfo> progressInfos = new ArrayList<InstructProgressInfo>();
	InstructProgressAdapter progressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruct_detail);
		init();
	}

	@Override
	protected void init() {
		titleBar = (TitleBar) findViewById(R.id.instruct_titlebar);
		loadingController = (LoadingController) findViewById(R.id.instruct_loading);
		listView = (ListView) findViewById(R.id.lv_instruct_detail);
		// Every form field lives in this list header, so fields are found through head, not the
		// activity.
		View head = LayoutInflater.from(this).inflate(R.layout.instruct_detail_headview, null);
		listView.addHeaderView(head);
		titleEdit = (EditText) head.findViewById(R.id.et_instruct_detail_title);
		contentEdit = (EditText) head.findViewById(R.id.et_instruct_detail_input);
		startTimeView = (TextView) head.findViewById(R.id.tv_instruct_detail_start_time);
		endTimeView = (TextView) head.findViewById(R.id.tv_instruct_detail_end_time);
		executantView = (TextView) head.findViewById(R.id.et_instruct_detail_executant);
		dictateView = (TextView) head.findViewById(R.id.et_instruct_detail_dictate);
		stateView = (TextView) head.findViewById(R.id.et_instruct_detail_state);
		startTimeLayout = head.findViewById(R.id.rl_instruct_detail_start_time);
		endTimeLayout = head.findViewById(R.id.rl_instruct_detail_end_time);
		executorLayout = head.findViewById(R.id.rl_instruct_detail_executant);
		takePartLayout = head.findViewById(R.id.rl_instruct_detail_dictate);
		arrows[0] = (ImageView) head.findViewById(R.id.iv_instruct_detail_start_time);
		arrows[1] = (ImageView) head.findViewById(R.id.iv_instruct_detail_end_time);
		arrows[2] = (ImageView) head.findViewById(R.id.iv_instruct_detail_executant);
		arrows[3] = (ImageView) head.findViewById(R.id.iv_instruct_detail_dictate);
		completeStateLayout = head.findViewById(R.id.ll_instruct_complete_state);
		cancelStateLayout = head.findViewById(R.id.ll_instruct_cancel_state);
		processDetailView = head.findViewById(R.id.tv_process_detail);
		addCommentButton = head.findViewById(R.id.btn_add_comment);
		head.findViewById(R.id.btn_instruct_cancel).setOnClickListener(this);
		head.findViewById(R.id.btn_instruct_end).setOnClickListener(this);
		head.findViewById(R.id.btn_instruct_continue).setOnClickListener(this);
		addCommentButton.setOnClickListener(this);
		// The adapter is built over progressInfos, the same list object the screen keeps in its
		// field.
		listView.setAdapter(new InstructProgressAdapter(this, progressInfos));
		listView.setOnItemClickListener(new InstructItemClickListener(this));
		// Calling equals on the constant avoids a NullPointerException when the intent has no
		// action.
		if (newInstructAction.equals(getIntent().getAction())) {
			titleBar.setDisplayName("新建指令", null, "提交", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						submitNewInstruct();
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});
			// A new instruction has nothing to load, so the loading view is marked done at once
			// and the state text starts as "待办".
			loadingController.success();
			stateView.setText("待办");
			setEditable(true);
		} else {
			// A missing extra gives 0, which makes refreshProgress skip reloads.
			instructId = getIntent().getLongExtra("id", 0);
			titleBar.setDisplayName("指令详情", null, "完成", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getId() == R.id.title_tv_right) {
						submitEditInstruct();
					} else if (v.getId() == R.id.title_btn_left) {
						setOutAnim(true);
						finish();
					}
				}
			});
			// The "完成" button starts hidden and the form read-only in detail mode.
			titleBar.setRightButtonVisibility(false);
			setEditable(false);
			loadDetail();
		}
		// Paired with unregister in onDestroy, so refreshProgress only fires while this screen
		// exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/** Enables or disables every input of the form, with the row arrows. */
	final void setEditable(boolean editable) {
		titleEdit.setEnabled(editable);
		contentEdit.setEnabled(editable);
		// The order must match the arrows array, because both are indexed by i.
		View[] rows = { startTimeLayout, endTimeLayout, executorLayout, takePartLayout };
		for (int i = 0; i < rows.length; i++) {
			rows[i].setEnabled(editable);
			// Disabled rows lose their click listener as well, so a tap does not open a picker.
			rows[i].setOnClickListener(editable ? this : null);
			arrows[i].setVisibility(editable ? View.VISIBLE : View.INVISIBLE);
		}
	}

	final void loadDetail() {
		// Emptied before each request so a reload does not start from the previous executor list.
		executors.clear();
		okHttpClient.requestPost(GetInstructDetailResultBean.class, new GetInstructDetailRequestBean(instructId),
				new InstructDetailCallback(this), null);
	}

	/** A progress entry was added in CommentActivity: show it. */
	@Subscriber(tag = "com.try.xyd.submit.comment")
	private void refreshProgress(int refresh) {
		if (instructId != 0) {
			// Returns state to null, its value before the first load.
			state = null;
			loadDetail();
		}
	}

	private void showProgress() {
		// No title, and neither back nor an outside touch closes it; each call stores a new dialog
		// in progressDialog.
		progressDialog = ProgressDialog.show(this, null, "正在提交，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	final void submitNewInstruct() {
		// Trimmed, so a title of only spaces counts as empty.
		String title = titleEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.showBottom(this, "指令标题不能为空");
		} else if (beginTime == null) {
			ToastUtil.showBottom(this, "开始时间不能为空");
		} else if (endTime == null) {
			ToastUtil.showBottom(this, "结束时间不能为空");
		} else if (endTime.compareTo(beginTime) <= 0) {
			ToastUtil.showBottom(this, "结束时间必须晚于开始时间");
		} else if (executors.isEmpty()) {
			ToastUtil.showBottom(this, "执行人不能为空");
		} else {
			// Reached only when every check passed; otherwise only a toast shows and nothing is
			// sent.
			showProgress();
			NewInstructRequestBean requestBean = new NewInstructRequestBean(title, beginTime, endTime,
					ListUtils.join(executors), ListUtils.join(participants), contentEdit.getText().toString());
			okHttpClient.requestPost(JsonBean.class, requestBean, new InstructSubmitCallback(this), null);
		}
	}

	final void submitEditInstruct() {
		// Before the detail arrives there is nothing to edit, so the button does nothing.
		if (instructInfo == null) {
			return;
		}
		// A time not picked on this screen falls back to the loaded one, so the order check always
		// compares two values.
		String begin = beginTime != null ? beginTime : instructInfo.getDictate().getBeginTime();
		String end = endTime != null ? endTime : instructInfo.getDictate().getEndTime();
		if (executors.isEmpty()) {
			ToastUtil.showBottom(this, "执行人不能为空");
		} else if (end.compareTo(begin) <= 0) {
			ToastUtil.showBottom(this, "结束时间必须晚于开始时间");
		} else {
			showProgress();
			// The content comes from the loaded instruction, not from contentEdit.
			String content = instructInfo.getDictate().getContent();
			EditInstructRequestBean requestBean = new EditInstructRequestBean(instructId,
					titleEdit.getText().toString().trim(), begin, end, ListUtils.join(executors),
					ListUtils.join(participants), content);
			okHttpClient.requestPost(JsonBean.class, requestBean, new InstructSaveCallback(this), null);
		}
	}

	/** Cancels, ends or continues the instruction. */
	final void setInstructState(String newState) {
		// newState is one of "cancel", "end" or "continue", passed by onClick.
		showProgress();
		okHttpClient.requestPost(JsonBean.class, new SetInstructStateRequestBean(instructId, newState),
				new InstructSubmitResponseListener(this), null);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_instruct_detail_start_time || id == R.id.rl_instruct_detail_end_time) {
			Intent intent = new Intent(this, InstructScreenTimeActivity.class);
			// The picker opens on the time chosen here, else on the loaded one; for a new
			// instruction with nothing chosen it gets null.
			String time = id == R.id.rl_instruct_detail_start_time ? beginTime : endTime;
			if (time == null && instructInfo != null) {
				time = id == R.id.rl_instruct_detail_start_time ? instructInfo.getDictate().getBeginTime()
						: instructInfo.getDictate().getEndTime();
			}
			intent.putExtra("time", time);
			// Both rows open the same screen; only the request code tells the answers apart.
			startActivityForResult(intent, id == R.id.rl_instruct_detail_start_time ? startTimeRequest : endTimeRequest);
		} else if (id == R.id.rl_instruct_detail_executant) {
			Intent intent = new Intent(this, ChooseExecutorActivity.class);
			intent.putExtra("addMe", true);
			// The current selection goes along so the picker receives it.
			intent.putStringArrayListExtra("atPersons", executors);
			startActivityForResult(intent, executorRequest);
		} else if (id == R.id.rl_instruct_detail_dictate) {
			Intent intent = new Intent(this, AtOthersActivity.class);
			intent.putStringArrayListExtra("atPersons", participants);
			startActivityForResult(intent, takePartRequest);
		} else if (id == R.id.btn_instruct_cancel) {
			setInstructState("cancel");
		} else if (id == R.id.btn_instruct_end) {
			setInstructState("end");
		} else if (id == R.id.btn_instruct_continue) {
			setInstructState("continue");
		} else if (id == R.id.btn_add_comment) {
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("dictateId", instructId);
			intent.putExtra("comment", progressText);
			startActivity(intent);
		} else {
			// Views not handled above return here, so no transition runs.
			return;
		}
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result keeps the earlier values and texts.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == startTimeRequest) {
			beginTime = data.getStringExtra("time");
			// The picker returns a compact time; the view shows it converted through
			// ChineseDateParser.
			startTimeView.setText(ChineseDateParser.compactToChineseDateTime(beginTime));
		} else if (requestCode == endTimeRequest) {
			endTime = data.getStringExtra("time");
			endTimeView.setText(ChineseDateParser.compactToChineseDateTime(endTime));
		} else if (requestCode == executorRequest) {
			executors = data.getStringArrayListExtra("atPersons");
			// The ids stay in executors while the view shows the joined names.
			executantView.setText(ListUtils.join(data.getStringArrayListExtra("atPersonNames")));
		} else if (requestCode == takePartRequest) {
			participants = data.getStringArrayListExtra("atPersons");
			participantNames = data.getStringArrayListExtra("atPersonNames");
			// An empty choice shows "无" instead of an empty join.
			dictateView.setText(participantNames.isEmpty() ? "无" : ListUtils.join(participantNames));
		}
	}

	@Override
	public void onTaskResult(TaskResult result) {
	}
}
