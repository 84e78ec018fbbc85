/*
 * Shows app settings. Rows open the phone-number, password and attendance-reminder screens, and
 * the logout row asks for confirmation first. Two toggles show the saved notification and
 * notification-sound settings, and their changes go to SystemSettingPushListener and
 * SilenceSwitchListener. Two radio buttons choose the home screen's default sort. The choice is
 * stored through AccountManagerDBHelper under the user's mobile number and announced with a bus
 * event. versionView is package-private because LogoutConfirmListener posts its delayed logout
 * step through it.
 */
package com.pelrerex.xyd.activity.my;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.LoginPrefs;

import org.simple.eventbus.EventBus;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener{

	TextView versionView;
	private RelativeLayout versionUpdateLayout,changePhoneLayout,changePasswordLayout,attendanceLayout,logoutLayout;
	private ToggleButton pushMessageToggle,pushWarningToneToggle;
	private RadioButton businessRadio,essayRadio;

	private MyHandler<SystemSettingActivity> handler;
    /**
     * accountId and accountToken are read from getSignInTime and getSignOutTime and written back
     * unchanged each time saveUserConfig stores a new sort flag.
     */
    private String sortFlag,mobile, accountId, accountToken;
    private AccountManagerDBHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<SystemSettingActivity>(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.system_setting_titlebar);
		titleBar.setDisplayName("系统设置", null, null, TitleBar.Style.BACK, new SystemSettingBackListener(this));

		versionView = (TextView) findViewById(R.id.tv_version_code);

		versionUpdateLayout = (RelativeLayout) findViewById(R.id.rl_version_update);//版本更新
        businessRadio = (RadioButton) findViewById(R.id.iv_business);
        essayRadio = (RadioButton) findViewById(R.id.iv_essay);
        changePhoneLayout = (RelativeLayout) findViewById(R.id.rl_change_phone_number);//更换手机号码
		changePasswordLayout = (RelativeLayout) findViewById(R.id.rl_change_password);//更改密码
		attendanceLayout = (RelativeLayout) findViewById(R.id.rl_attendance_reminder);//考勤提醒
		logoutLayout = (RelativeLayout) findViewById(R.id.rl_logout);//退出本账号
		pushMessageToggle = (ToggleButton) findViewById(R.id.iv_push_message_toggle);//推送消息
		pushWarningToneToggle = (ToggleButton) findViewById(R.id.iv_push_warning_tone_toggle);//有新消息时响铃提示
		versionUpdateLayout.setOnClickListener(this);
		changePhoneLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);
		attendanceLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		pushMessageToggle.setOnClickListener(this);
		pushWarningToneToggle.setOnClickListener(this);
        essayRadio.setOnClickListener(this);
        businessRadio.setOnClickListener(this);

        // Saved states are set before the change listeners are attached, so restoring them does
        // not fire those listeners.
        pushMessageToggle.setChecked(LoginPrefs.isOpenNotification(getApplicationContext()));
		pushWarningToneToggle.setChecked(LoginPrefs.isOpenNotificationVoice(getApplicationContext()));

		pushMessageToggle.setOnCheckedChangeListener(new SystemSettingPushListener(this));
		pushWarningToneToggle.setOnCheckedChangeListener(new SilenceSwitchListener(this));
		// For example, version name "1.2.0" is shown as "V1.2.0".
		versionView.setText("V" + ListUtils.getVersionName(this));

        mobile = XiaoYiDaApplication.getInstance().getMobile();
        dbHelper = AccountManagerDBHelper.getInstance(this);
        sortFlag = dbHelper.getHomeDefaultDisplay(mobile);
        accountId = dbHelper.getSignInTime(mobile);
        accountToken = dbHelper.getSignOutTime(mobile);
        // Only "1" selects business; any other value, including null, selects essay.
        if ("1".equals(sortFlag)) {
            businessRadio.setChecked(true);
        } else {
            essayRadio.setChecked(true);
        }
	}

    @Override
   	public void onTaskResult(TaskResult result) {
       }

	/*
	 * 点击事件监听
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.rl_version_update){//版本更新
		}else if(view.getId() == R.id.rl_change_phone_number){//更换手机号码
			Intent intent = new Intent(this, AlterPhoneNumberActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}else if(view.getId() == R.id.rl_change_password){//更改密码
			Intent intent = new Intent(this, AlterPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}else if(view.getId() == R.id.rl_attendance_reminder){
			Intent intent = new Intent(SystemSettingActivity.this, AttendanceReminderActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}else if(view.getId() == R.id.rl_logout){//退出本账号
			showLogoutDialog();
        }else if(view.getId() == R.id.iv_push_message_toggle || view.getId() == R.id.iv_push_warning_tone_toggle){

        }else if (view.getId() == R.id.iv_essay) {
            // "0" marks essay and "1" marks business, matching the check in init.
            dbHelper.saveUserConfig(mobile, accountId, accountToken, "0");
            // Tells subscribers of "com.pelrerex.xyd.home.sortchange" that the default sort changed.
            EventBus.getDefault().post(1, "com.pelrerex.xyd.home.sortchange");
        }
        else if (view.getId() == R.id.iv_business) {
            dbHelper.saveUserConfig(mobile, accountId, accountToken, "1");
            // Both branches post the same value 1, so the event does not say which sort was
            // chosen.
            EventBus.getDefault().post(1, "com.pelrerex.xyd.home.sortchange");
        }
	}
    /**
     * The confirm button runs LogoutConfirmListener and the cancel button runs
     * LogoutCancelListener.
     */
    public void showLogoutDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("确认退出登录吗？");
		builder.setTitle("提示");

		builder.setPositiveButton("确认", new LogoutConfirmListener(this));
		builder.setNegativeButton("取消", new LogoutCancelListener(this));

		builder.create().show();
	}
}
