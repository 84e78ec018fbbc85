/*
 * Shows a panel docked to the right edge of the screen where the user picks a day and a person
 * (themselves or one subordinate), then opens either LogListActivity or, when the "isTrack" extra
 * is true, TrackActivity for that choice. init fills the defaults: today's date, the current
 * user's id in atPersonIds, and the current user's name. onClick starts the date picker (request
 * code 1) and the employee picker (request code 10), and onActivityResult writes the picked values
 * back into startTime, atPersonIds and personName. The screen button checks those values, copies
 * them into extras and closes the panel. EssayCreatLogTitleBarClickListener writes the same
 * package-visible fields directly when the user resets.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pelrerex.xyd.activity.common.ScreenChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EssayCreatLogActivity extends BaseActivity implements View.OnClickListener{

	private TextView myLogLabel, otherLogLabel;
	TextView timeText, employeeText;
	private RelativeLayout timeLayout, employeeLayout, myLogsLayout;
	private GridView gridView;
	private Button screenButton;
	private String[] options;         //日志模式样式规则
	ArrayList<DiaryTypeItemInfo> diaryTypeItems;   //日志模式类型
	/**
	 * Start of the chosen day: eight date digits followed by six literal zeros, so the time part
	 * is always midnight. It is sent as "createDate" and given to the date picker as "time".
	 */
	String startTime;
	String todayText;
	/**
	 * Ids of the people to query. It starts with the current user's id, is replaced by the
	 * employee picker's result, and is emptied when "my logs" is checked. It is sent comma-joined
	 * as "uids".
	 */
	ArrayList<String> atPersonIds;
	private MyHandler<EssayCreatLogActivity> handler;
	private ArrayList<ContactsMsg> subordinates;
	/**
	 * onActivityResult matches the literals 1, 2 and 10 instead of these names. Only code 1 is
	 * actually started here.
	 */
	private final int timeRequestCode = 1, endTimeRequestCode=2;
	/**
	 * Sent as the "name" extra. It defaults to the current user's name and becomes the picked
	 * names joined with commas after request 10.
	 */
	String personName;
	/**
	 * Read from the launching intent. It picks both the title text and which screen the query
	 * opens.
	 */
	boolean isTrack=false;
	CheckBox myLogCheckBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
		// This must run before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_essay_creat_log);		
		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.MATCH_PARENT;
		// The panel is 80% of the screen width at full height and is pushed to the right by the
		// gravity below. For example, a 1080 px wide display gives a width of 864.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		p.alpha = 1.0f; // 设置本身透明度
		p.dimAmount = 0.2f; // 设置黑暗度
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.RIGHT);
		init();
	}
	@Override
	protected void init() {
		atPersonIds=new ArrayList<String>();
		atPersonIds.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
		handler = new MyHandler<EssayCreatLogActivity>(this);
		ScreenTitleBar titleBar = (ScreenTitleBar) findViewById(R.id.plan_screen_titlebar); 
		String title="生成日志";
		// The isTrack flag is read only when the intent carries extras. Otherwise the title stays
		// "生成日志".
		if (getIntent().getExtras()!=null) {
			isTrack=getIntent().getBooleanExtra("isTrack", false);
			if (isTrack) {
				title="生成轨迹";
			}else{
				title="生成日志";
			}
		}
		titleBar.setDisplayName(title, "取消", "重置", TitleBar.Style.MAIN, new EssayCreatLogTitleBarClickListener(this));
		
		myLogLabel = (TextView) findViewById(R.id.tv_mylog_label);
		otherLogLabel = (TextView) findViewById(R.id.tv_otherlog_label);
		timeText = (TextView) findViewById(R.id.tv_creat_log_time);
		employeeText = (TextView) findViewById(R.id.tv_creat_log_employee);
		screenButton = (Button) findViewById(R.id.log_screen_btn);
		timeLayout = (RelativeLayout) findViewById(R.id.rl_creat_log_time);
		employeeLayout = (RelativeLayout) findViewById(R.id.rl_creat_log_employee);
		myLogsLayout = (RelativeLayout) findViewById(R.id.relay_my_logs);
		myLogCheckBox = (CheckBox) findViewById(R.id.checkbox_mylog);
		
		screenButton.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		employeeLayout.setOnClickListener(this);
		myLogsLayout.setOnClickListener(this);
		Calendar calendar=Calendar.getInstance();
		// '0' is not a SimpleDateFormat pattern letter, so the trailing zeros are copied literally
		// after the date.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd000000");
		startTime=simpleDateFormat.format(calendar.getTime());		
		simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		todayText=simpleDateFormat.format(calendar.getTime());
		timeText.setText(todayText);
		// Subordinates come from the local contacts database. The employee row is shown only when
		// the current user has at least one.
		subordinates = ContactsMsgHelper.getInstance(getApplicationContext()).getSubordinates(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
		if (subordinates.size() > 0) {
			employeeLayout.setVisibility(View.VISIBLE);
			employeeLayout.setOnClickListener(this);
		}else{
			employeeLayout.setVisibility(View.GONE);
		}
		personName=XiaoYiDaApplication.getInstance().getPersonInfo().getName();
		// The screen button accepts any employee label except the staff_choose_tip placeholder, so
		// this default lets a query run without picking anyone.
		employeeText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName()); // 设置默认值
	}

	@Override
	public void onTaskResult(TaskResult taskResult) {
		
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.rl_creat_log_time){
			Intent intent=new Intent(this, ApplyScreenTimeActivity.class);
			intent.putExtra("time", startTime);
			startActivityForResult(intent, timeRequestCode);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}else if (view.getId()==R.id.rl_creat_log_employee) {
			// Picking an employee unchecks "my logs". The current atPersonIds is passed as the
			// preselection for a single-choice picker that may include the current user.
			if(subordinates!=null && !"".equals(subordinates) &&subordinates.size() > 0){
				myLogCheckBox.setChecked(false);
				Intent intent = new Intent(this, ScreenChooseExecutorActivity.class);
				Bundle bundle=new Bundle();
				if(atPersonIds!=null){
					bundle.putStringArrayList("atPersons", atPersonIds);
				}
				bundle.putBoolean("addMe", true);
				bundle.putBoolean("singleChoose", true);
				intent.putExtras(bundle);
				// Request code 10 is handled in onActivityResult, which replaces atPersonIds and
				// the label.
				startActivityForResult(intent, 10);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}else{
				ToastUtil.showCenter(this, "您暂时还没有下属");
			}
		}else if (view.getId()==R.id.log_screen_btn) { //查询日志
			// The date label must be non-empty and not the time_choose_tip placeholder. Then
			// either "my logs" is checked or an employee other than the placeholder is shown.
			if (!TextUtils.isEmpty(timeText.getText().toString())&&!timeText.getText().toString().equals(getResources().getString(R.string.time_choose_tip))) {				
				if(myLogCheckBox.isChecked() || !employeeText.getText().toString().equals(getString(R.string.staff_choose_tip))){
					Intent intent=null;
					if (isTrack) {
						intent = new Intent(this, TrackActivity.class);
						intent.putExtra("name", personName);
					}else{
						intent = new Intent(this, LogListActivity.class);
					}
					intent.putExtra("createDate", startTime);
					
					StringBuilder sb = new StringBuilder();
					if (atPersonIds != null) {
						for (String str : atPersonIds) {
							if (sb.toString().length() > 0) {
								sb.append(",");
							}
							sb.append(str);						
						}
					}
					
					// An empty list, for example right after "my logs" emptied it, falls back to
					// the current user's id. The list ["12","34"] becomes "12,34".
					if(atPersonIds == null || atPersonIds.size() == 0) {
						intent.putExtra("uids", XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
					} else {
						StringBuilder sbuilder = new StringBuilder();
						for (String str : atPersonIds) {
							if (sbuilder.toString().length() > 0) {
								sbuilder.append(",");
							}
							sbuilder.append(str);
						}
						intent.putExtra("uids", sbuilder.toString());
					}
					
					intent.putExtra("name", personName);
					startActivity(intent);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
					setOutAnim(true);
					// The panel closes after launching the result screen, so going back from that
					// screen skips this panel.
					finish();
				}else{
					ToastUtil.showBottom(getApplicationContext(), "员工不能为空");
				}
			}else {
				ToastUtil.showBottom(getApplicationContext(), "日期不能为空");
			}				
		}else if (view.getId()==R.id.relay_my_logs) {				
			// Checking "my logs" empties atPersonIds and resets the employee label to the
			// placeholder, so the query's uids fall back to the current user's id. Unchecking
			// changes nothing else.
			if (myLogCheckBox.isChecked()) {	
				myLogCheckBox.setChecked(false);
			}else {
				myLogCheckBox.setChecked(true);
				if (atPersonIds!=null) {
					atPersonIds.clear();
				}
				employeeText.setText(R.string.staff_choose_tip);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and it expects data with extras. A cancelled picker leaves
		// every field as it was.
		switch (resultCode) {
        case RESULT_OK:
            Bundle bundle = data.getExtras();
            switch (requestCode) {         
            case 1:
    			startTime=bundle.getString("time");
    			System.out.println("get startTime----->"+startTime);
    			// The picker returns the same compact time string. ChineseDateParser turns it into
    			// the label shown.
    			timeText.setText(ChineseDateParser.toChineseDate(startTime));
                break;
            case 2:
                String endTime=bundle.getString("time");
                System.out.println("get endTime----->"+endTime);
                break;
            case 10:
            	// The ids and the names both come from the picker's extras. Names are joined with
            	// commas, so picking "A" and "B" shows "A,B".
            	atPersonIds = data.getStringArrayListExtra("atPersons");
				ArrayList<String> myPersonNames = new ArrayList<String>();
				ArrayList<String> atPersonNames = data.getStringArrayListExtra("atPersonNames");
				StringBuilder sb = new StringBuilder();
				for (String string : atPersonNames) {
					if (sb.toString().length() > 0) {
						sb.append(",");
					}
					sb.append(string);
				}
				personName=sb.toString();
				employeeText.setText(sb.toString());
                break;
            default:
                break;
            }
        default:
            break;
        }            
	}
}
