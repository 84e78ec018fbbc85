/*
 * Shows a right-side filter panel for the contract list and hands the chosen filter back through
 * EventBus. init restores any earlier filter from the intent extras and falls back to the current
 * user alone. The time rows and the people picker return their choices through onActivityResult
 * into startTime, endTime, underIds and underNames. The filter button packs these into a Bundle,
 * expanding the ids to every indirect subordinate when the checkbox is ticked, then posts the
 * Bundle under the contract screen tag and finishes.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.ScreenAtOtherActivity;
import com.pelrerex.xyd.activity.workdesk.ApplyScreenTimeActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class ContractScreenActivity extends BaseActivity implements
		OnClickListener {
	private MyHandler<ContractScreenActivity> handler;

	private Button screenButton;
	/**
	 * mine is read from the "mine" extra, where 1 ticks the checkbox, and its current value goes
	 * into the result bundle.
	 */
	CheckBox mineCheckBox;
	int mine;
	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	private RelativeLayout underContractLayout;
	private RelativeLayout myContractLayout;
	TextView startTimeView;
	TextView endTimeView;
	TextView underNamesView;
	/**
	 * These hold numeric strings that onActivityResult compares with Long.parseLong; null means
	 * that bound is not chosen.
	 */
	String startTime;
	String endTime;
	private String[] tempArray;
	private String type;
	private String unusedIds;
	private ArrayList<String> unusedIds1;
	private String underNames;
	private ArrayList<ContactsMsg> myContacts;
	/**
	 * These are compile-time constants, which is what lets onActivityResult use them as case
	 * labels.
	 */
	private final int startRequestCode = 1;
	private final int endRequestCode = 2;
	private final int underRequestCode = 3;

	/**
	 * contacts collects the subordinates found by loadContactsRecursive. underIds holds the chosen
	 * people's ids as strings and is sent back joined with commas.
	 */
	ArrayList<ContactsMsg> contacts;
	ArrayList<String> underIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_contract_screen);

		contacts = new ArrayList<ContactsMsg>();
		underIds = new ArrayList<String>();

		// Makes the window a full-height panel pinned to the right at 80% of the screen width,
		// with the screen behind dimmed by 0.2. On a 1080-pixel-wide display p.width is 864.
		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = this.getWindow().getAttributes();
		p.height = WindowManager.LayoutParams.FILL_PARENT;
		p.width = (int) (d.getWidth() * 0.8);
		p.alpha = 1.0f;
		p.dimAmount = 0.2f;
		this.getWindow().setAttributes(p);
		this.getWindow().setGravity(Gravity.RIGHT);

		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<ContractScreenActivity>(this);

		ScreenTitleBar titleBar = (ScreenTitleBar) findViewById(R.id.contract_screen_titlebar);
		titleBar.setDisplayName("筛选", "取消", "重置", TitleBar.Style.MAIN,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The right button resets the filter: both times are cleared, the views go
						// back to the tip text, the checkbox is unticked and underIds holds only
						// the current user. Any other title button cancels without posting.
						if (v.getId() == R.id.screen_title_tv_right) {
							startTime = null;
							endTime = null;
							underIds.clear();
							underNamesView.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
							underIds.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId()+"");
							startTimeView.setText(R.string.time_choose_tip);
							endTimeView.setText(R.string.time_choose_tip);
							mineCheckBox.setChecked(false);
						} else {
							setOutAnim(true);
							ContractScreenActivity.this.finish();
						}
					}
				});

		screenButton = (Button) findViewById(R.id.contract_screen_btn);
		mineCheckBox = (CheckBox) findViewById(R.id.contract_check_box);
		mineCheckBox.setChecked(false);

		underNamesView = (TextView) findViewById(R.id.tv_under_contract);
		endTimeView = (TextView) findViewById(R.id.tv_contract_screen_end_time);
		startTimeView = (TextView) findViewById(R.id.tv_contract_screen_start_time);

		startTimeLayout = (RelativeLayout) findViewById(R.id.rl_contract_screen_start_time);
		endTimeLayout = (RelativeLayout) findViewById(R.id.rl_contract_screen_end_time);
		underContractLayout = (RelativeLayout) findViewById(R.id.rl_under_contract);
		myContractLayout = (RelativeLayout) findViewById(R.id.rl_my_contract);

		// The two subordinate rows are shown and clickable only if the current user has direct
		// subordinates. Otherwise the result never expands underIds.
		myContacts = ContactsMsgHelper.getInstance(getApplicationContext())
				.getSubordinates(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
		if (myContacts.size() > 0) {
			underContractLayout.setVisibility(View.VISIBLE);
			myContractLayout.setVisibility(View.VISIBLE);
			underContractLayout.setOnClickListener(this);
			myContractLayout.setOnClickListener(this);
		} else {
			underContractLayout.setVisibility(View.GONE);
			myContractLayout.setVisibility(View.GONE);
		}

		screenButton.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		mineCheckBox.setOnCheckedChangeListener(new ContractScreenCheckedListener(this));

		Bundle b = getIntent().getExtras();
		if (b != null) {
			mine = b.getInt("mine");
			if (mine == 1) {
				mineCheckBox.setChecked(true);
			}
			startTime = b.getString("startTime");
			if (!TextUtils.isEmpty(startTime)) {
				startTimeView.setText(ChineseDateParser.toChineseDate(startTime));
			}
			endTime = b.getString("endTime");
			if (!TextUtils.isEmpty(endTime)) {
				endTimeView.setText(ChineseDateParser.toChineseDate(endTime));
			}
			// For example, "3,7" becomes ["3", "7"]; a missing or empty string leaves the list
			// empty, and the default below then applies.
			if (!TextUtils.isEmpty(b.getString("underIds"))) {
				String[] uids = b.getString("underIds").split(",");
				if (uids.length > 0) {
					for (String id : uids) {
						underIds.add(id);
					}
				}
			}
			underNames = b.getString("underNames");
			if (!TextUtils.isEmpty(underNames)) {
				underNamesView.setText(underNames);
			}
			type = b.getString("type");
		}
		if (underIds.isEmpty()) {
			underNamesView.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
			underIds.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId()+"");
		}

	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	@Override
	public void onClick(View v) {
		// Each time row sends its current value as "time" with type 1 for start or 2 for end.
		if (v.getId() == R.id.rl_contract_screen_start_time) {
			Intent i = new Intent(ContractScreenActivity.this,
					ApplyScreenTimeActivity.class);
			i.putExtra("type", 1);
			i.putExtra("time", startTime);
			startActivityForResult(i, startRequestCode);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.rl_contract_screen_end_time) {
			Intent i = new Intent(ContractScreenActivity.this,
					ApplyScreenTimeActivity.class);
			i.putExtra("type", 2);
			i.putExtra("time", endTime);
			startActivityForResult(i, endRequestCode);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.contract_screen_btn) {
			Intent i = new Intent();
			Bundle b = new Bundle();
			b.putString("startTime", startTime);
			b.putString("endTime", endTime);
			b.putInt("mine", mine);
			
			// The expansion loop only adds to contacts, and the ids are appended to underIds
			// afterwards, because adding to underIds while iterating it would throw
			// ConcurrentModificationException. For example, underIds ["5"], where 5 manages 8 and
			// 8 manages 9, yields "5,8,9".
			if (myContacts.size() > 0) {
				if (mineCheckBox.isChecked()) {
					for(String id : underIds) {
						loadContactsRecursive(id);
						
					}
					for (ContactsMsg c : contacts) {
						underIds.add(c.getId() + "");
					}
				}
			}
			b.putString("underIds", joinIds(underIds));

			EventBus.getDefault().post(b, "com.pelrerex.xyd.crm.contract.screen");
			setOutAnim(true);
			ContractScreenActivity.this.finish();
		} else if (v.getId() == R.id.rl_under_contract) {
			// The picker gets the current selection as "atPersons" and addMe true, and replies
			// under underRequestCode.
			Intent i = new Intent(ContractScreenActivity.this,
					ScreenAtOtherActivity.class);
			Bundle b = new Bundle();
			
			// underIds can be null here if onActivityResult stored a reply without "atPersons",
			// since getStringArrayListExtra then returns null.
			if (underIds != null) {
				b.putStringArrayList("atPersons", underIds);
			}
			b.putBoolean("addMe", true);
			i.putExtras(b);
			startActivityForResult(i, underRequestCode);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	/**
	 * Walks the subordinate tree depth-first, adding each level's list before descending into it,
	 * so a call with "5" for 5 → 8 → 9 adds 8, then 9. It relies on the relation having no cycle,
	 * or the recursion never ends.
	 */
	private void loadContactsRecursive(String id) {
		ArrayList<ContactsMsg> list = ContactsMsgHelper.getInstance(getApplicationContext())
				.getSubordinates(id + "");
		contacts.addAll(list);
		for (ContactsMsg c : list) {
			loadContactsRecursive(c.getId() + "");
		}
	}
	
	/**
	 * For example, ["3", "7", "9"] gives "3,7,9", and an empty list gives an empty string.
	 */
	private String joinIds(ArrayList<String> ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			if (sb.toString().length() > 0) {
				sb.append(",");
			}
			sb.append(id);
		}
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK changes anything; a cancelled picker leaves the filter as it was.
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras();
			switch (requestCode) {
			case startRequestCode:
				String startTimes = b.getString("time");

				// A start later than the chosen end is refused with the toast "end must be later
				// than start", and the old start is kept. Equal values pass, because the test is
				// strict: with end "1000", start "2000" is refused and "1000" is accepted.
				if (endTime != null) {
					if (Long.parseLong(endTime) < Long.parseLong(startTimes)) {
						ToastUtil.showCenter(ContractScreenActivity.this, "结束时间要大于开始时间");
						break;
					}
				}

				startTime = startTimes;
				System.out.println("get startTime----->" + startTime);
				startTimeView.setText(ChineseDateParser.toChineseDate(startTime));
				break;

			case endRequestCode:
				String endTimes = b.getString("time");

				// Mirror check: with start "800", an end of "500" is refused.
				if (startTime != null) {
					if (Long.parseLong(endTimes) < Long.parseLong(startTime)) {
						ToastUtil.showCenter(ContractScreenActivity.this, "结束时间要大于开始时间");
						break;
					}
				}

				endTime = endTimes;
				System.out.println("get endTime----->" + endTime);
				endTimeView.setText(ChineseDateParser.toChineseDate(endTime));
				break;

			case underRequestCode:
				// The picker's lists replace the whole selection, and the names are shown
				// comma-joined.
				underIds = data.getStringArrayListExtra("atPersons");
				underNames = joinIds(data.getStringArrayListExtra("atPersonNames"));
				underNamesView.setText(underNames);
				break;
			}
			break;
		case RESULT_CANCELED:

			break;
		}
	}

}
