/*
 * Shows one instruction's detail to its executor and lets them report progress, mark it
 * accomplished, follow it, and link or write essays. init wires the header views and the title
 * bar, then loadInstructDetail requests the detail, and InstructDetailLoadListener receives the
 * reply. The intent action decides what the right title text does. It toggles follow for message
 * details, does nothing for attend details and submits progress otherwise. Submitting runs as a
 * chain: a comment request goes first, then, when the finish box is checked, a state request
 * through updateInstructState.
 */
package com.pelrerex.xyd.activity.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.InstructProgressAdapter;
import com.pelrerex.xyd.activity.workdesk.NewEssayActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.InstructInfo;
import com.pelrerex.xyd.bean.InstructProgressInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.CommentRequest;
import com.pelrerex.xyd.bean.request.GetInstructDetailRequestBean;
import com.pelrerex.xyd.bean.request.SetInstructStateRequestBean;
import com.pelrerex.xyd.bean.result.GetInstructDetailResultBean;
import com.pelrerex.xyd.bean.result.SetInstructStateResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 待办指令详情（执行人）：关注、汇报进度、完成指令、关联随笔
 */
public class ScheduleInstructDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These intent actions select the screen's mode, and the right title text checks the action on
	 * every tap.
	 */
	public static final String INSTRUCT_ITEM_DETAIL_ACTION = "instruct item detail";
	public static final String MESSAGE_DETAIL_ACTION = "message detail";
	public static final String ATTEND_DETAIL_ACTION = "attend detail";

	TitleBar titleBar;
	LoadingController loadingController;
	ListView listView;
	TextView rightTitleText;
	TextView titleEdit;
	TextView startTimeText;
	TextView endTimeText;
	TextView executantText;
	TextView dictateText;
	TextView stateText;
	EditText inputEdit;
	EditText progressEdit;
	CheckBox finishCheck;
	View associateEssayButton;
	View writeEssayButton;
	View changeInstructLayout;
	View progressDetailText;
	ProgressDialog progressDialog;

	long instructId;
	InstructInfo instructInfo;
	/** The state name as loaded, or "accomplish" while the finish box is checked. */
	String stateAction;
	/** Participants of the instruction (ids and names, one index per user). */
	ArrayList<String> oldEssayIds = new ArrayList<String>();
	ArrayList<String> oldEssayNames = new ArrayList<String>();
	/** Essays already linked (schedule type 1), by id. */
	Map<Long, Boolean> essaySelectedMap = new HashMap<Long, Boolean>();
	ArrayList<InstructProgressInfo> progressList;
	int initialCount;
	InstructProgressAdapter progressAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruct_detail);
		init();
	}

	@Override
	protected void init() {
		// The id comes from the "id" extra. It is 0 when the extra is missing, and that 0 is then
		// sent in every request.
		instructId = getIntent().getLongExtra("id", 0);
		titleBar = (TitleBar) findViewById(R.id.instruct_titlebar);
		loadingController = (LoadingController) findViewById(R.id.instruct_loading);
		listView = (ListView) findViewById(R.id.lv_instruct_detail);
		// Inflated without a parent and added as the list header, so the header takes list
		// position 0 and item click positions count it.
		View head = LayoutInflater.from(this).inflate(R.layout.schedule_instruct_detail_headview, null);
		listView.addHeaderView(head);
		titleEdit = (TextView) head.findViewById(R.id.et_instruct_detail_title);
		startTimeText = (TextView) head.findViewById(R.id.tv_instruct_detail_start_time);
		endTimeText = (TextView) head.findViewById(R.id.tv_instruct_detail_end_time);
		executantText = (TextView) head.findViewById(R.id.et_instruct_detail_executant);
		dictateText = (TextView) head.findViewById(R.id.et_instruct_detail_dictate);
		stateText = (TextView) head.findViewById(R.id.et_instruct_detail_state);
		inputEdit = (EditText) head.findViewById(R.id.et_instruct_detail_input);
		progressEdit = (EditText) head.findViewById(R.id.et_instruct_progress);
		finishCheck = (CheckBox) head.findViewById(R.id.cb_instruct_finish);
		associateEssayButton = head.findViewById(R.id.btn_associate_essay);
		writeEssayButton = head.findViewById(R.id.btn_write_essay);
		changeInstructLayout = head.findViewById(R.id.linear_state_change);
		progressDetailText = head.findViewById(R.id.tv_process_detail);
		associateEssayButton.setOnClickListener(this);
		writeEssayButton.setOnClickListener(this);
		finishCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A null instructInfo also gives "accomplish", since there is no loaded state name
				// to fall back to.
				stateAction = isChecked || instructInfo == null ? "accomplish" : instructInfo.getDictate().getStateName();
			}
		});
		listView.setOnItemClickListener(new ScheduleInstructItemClickListener(this));
		titleBar.setDisplayName("指令详情", null, "提交", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.title_tv_right) {
					// There are three outcomes: a message detail toggles follow, an attend detail
					// does nothing, and any other action, null included, submits progress.
					if (TextUtils.equals(getIntent().getAction(), MESSAGE_DETAIL_ACTION)) {
						toggleFollow();
					} else if (!TextUtils.equals(getIntent().getAction(), ATTEND_DETAIL_ACTION)) {
						submitProgress();
					}
				} else if (v.getId() == R.id.title_btn_left) {
					setOutAnim(true);
					finish();
				}
			}
		});
		rightTitleText = titleBar.rightText;
		// An attend detail also hides the right button, so no visible tap reaches its no-op branch
		// above.
		if (TextUtils.equals(getIntent().getAction(), ATTEND_DETAIL_ACTION)) {
			titleBar.setRightButtonVisibility(false);
		}
		loadInstructDetail();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from linking essays or writing one: show the progress as it is now.
		if (progressDialog == null || !progressDialog.isShowing()) {
			loadingController.reload();
			loadInstructDetail();
		}
	}

	final void loadInstructDetail() {
		// Emptied before each request, so a reload starts from an empty list and map.
		oldEssayIds.clear();
		oldEssayNames.clear();
		essaySelectedMap.clear();
		okHttpClient.requestPost(GetInstructDetailResultBean.class, new GetInstructDetailRequestBean(instructId),
				new InstructDetailLoadListener(this), null);
	}

	private void showProgress() {
		progressDialog = ProgressDialog.show(this, null, "正在提交，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/** Sends the progress text; with the finish box checked the instruction is then accomplished. */
	final void submitProgress() {
		// Nothing is sent before the detail has loaded.
		if (instructInfo == null) {
			return;
		}
		String text = progressEdit.getText().toString();
		// Blank text with the box checked skips the comment and goes straight to the state
		// request. Blank text with the box unchecked only shows a toast. Any other text, such as "
		// ok ", is sent untrimmed.
		if (TextUtils.isEmpty(text.trim())) {
			if ("accomplish".equals(stateAction)) {
				showProgress();
				updateInstructState();
			} else {
				ToastUtil.showBottom(this, "请输入执行进度");
			}
		} else {
			showProgress();
			// The reply goes to InstructFinishSubmitListener, and the request carries the
			// "comment" tag.
			okHttpClient.requestPost(JsonBean.class, new CommentRequest(text, instructId),
					new InstructFinishSubmitListener(this), "comment");
		}
	}

	/** Marks the instruction accomplished; the progress dialog is already showing. */
	final void updateInstructState() {
		// Its own result class: it is sent from the progress listener, whose JsonBean entry the
		// dispatcher drops after that listener returns.
		okHttpClient.requestPost(SetInstructStateResultBean.class, new SetInstructStateRequestBean(instructId, "accomplish"),
				new ScheduleInstructSubmitListener(this), null);
	}

	final void toggleFollow() {
		if (instructInfo == null) {
			return;
		}
		// A disabled view takes no clicks, so repeated taps send nothing until a follow listener,
		// which is given this view, handles the reply.
		rightTitleText.setEnabled(false);
		// An isFollow of 1 means the instruction is already followed, so the tap unfollows; any
		// other value follows it.
		if (instructInfo.getDictate().getIsFollow() == 1) {
			okHttpClient.requestPost(JsonBean.class, new CancelAttendRequestBean("followDictate", instructId),
					new InstructUnfollowListener(this, rightTitleText, instructInfo), null);
		} else {
			okHttpClient.requestPost(JsonBean.class, new AddAttendRequestBean("followDictate", instructId),
					new InstructFollowListener(this, rightTitleText, instructInfo), null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_associate_essay) {
			// The ids of the essays already linked, passed under both extra keys as the same list.
			ArrayList<String> linked = new ArrayList<String>();
			for (Long id : essaySelectedMap.keySet()) {
				linked.add(String.valueOf(id));
			}
			Intent intent = new Intent(this, AssociateEssayListActivity.class);
			intent.putStringArrayListExtra("oldEssayIds", linked);
			intent.putStringArrayListExtra("essayctIds", linked);
			intent.putExtra("dictateId", instructId);
			startActivity(intent);
		} else if (v.getId() == R.id.btn_write_essay) {
			Intent intent = new Intent(this, NewEssayActivity.class);
			intent.setAction(NewEssayActivity.newEssayAction);
			startActivity(intent);
		} else {
			// Other views return early, so the slide transition below applies only after one of
			// the two activities has been started.
			return;
		}
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}

	@Override
	public void onTaskResult(TaskResult result) {
	}
}
