/*
 * Shows and edits the user's attendance reminder settings: ring, vibration, sign-in and sign-out
 * reminders with their minute offsets, and the chosen work days. init fills the work-day and
 * duty-time labels from the application's AttendanceConfiguration, then loadSettings posts a
 * request whose reply goes to ReminderLoadResponseListener. Tapping the work-day row opens
 * ChooseWorkDayActivity, and onActivityResult writes its result back here; the sign-in and
 * sign-out rows open dialogs built with this activity. The title bar's save action runs
 * saveSettings, which gathers the toggle states, minute values and work days into one request.
 * Task results arriving through onTaskResult are passed to the handler as messages.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.AttendanceConfiguration;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.GetAttendMsgRequestBean;
import com.pelrerex.xyd.bean.request.SetAttendRindMsgRequestBean;
import com.pelrerex.xyd.bean.result.GetAttendMsgResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.CustomDialog;
import com.pelrerex.xyd.ui.component.TitleBar;

/**
 * 考勤提醒
 */
public class AttendanceReminderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the work-day picker; onActivityResult matches it with the literal case 1,
     * so the two must change together.
     */
    private final int requestCode = 1;
    ToggleButton vibrateToggle, signInToggle, signOutToggle;
    private MyHandler<AttendanceReminderActivity> handler;
    private RelativeLayout signOutLayout;// 签退提醒布局
    private RelativeLayout signInLayout;// 签到提醒布局
    private RelativeLayout workDayLayout;// 工作日布局
    private TextView workDaysText, workTimeText;
    TextView signOutText, signInText;
    public String workDaysSummary;
    /**
     * Comma-separated work-day values, sent on save and passed to the picker as its "values"
     * extra.
     */
    String selectedWorkDays;
    ToggleButton ringingToggle;
    /**
     * Each flag is "1" or "0", rewritten from the toggles every time saveSettings runs.
     */
    public String isRing, isVibration, isInRemind, isOutRemind;
    /**
     * Sent on save as decimal strings; nothing in this class assigns them, so they stay 0 unless
     * set from elsewhere in the package.
     */
    int signOutRemindMinutes, signInRemindMinutes;
    CustomDialog dialog;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_reminder);
        init();
    }

    @Override
    protected void init() {
        // Created first in init, before loadSettings posts its request, so results have a handler
        // to be forwarded to.
        handler = new MyHandler<>(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.attendance_reminder_titlebar);
        titleBar.setDisplayName("考勤提醒", null, "保存", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand "保存" text saves; any other click the title bar forwards here
                // closes the screen.
                if (v.getId() == R.id.title_tv_right) {
                    saveSettings();
                } else {
                    setOutAnim(true);
                    finish();
                }
            }
        });
        workDayLayout = (RelativeLayout) findViewById(R.id.rl_work_day);
        signInLayout = (RelativeLayout) findViewById(R.id.rl_sign_in);
        signOutLayout = (RelativeLayout) findViewById(R.id.rl_sign_out);
        signOutText = (TextView) findViewById(R.id.tv_sign_out);
        signInText = (TextView) findViewById(R.id.tv_sign_in);
        workTimeText = (TextView) findViewById(R.id.tv_work_time);
        workDaysText = (TextView) findViewById(R.id.tv_chooseWorkdays);
        ringingToggle = (ToggleButton) findViewById(R.id.iv_ringing_toggle);
        vibrateToggle = (ToggleButton) findViewById(R.id.iv_vibrate_toggle);
        signInToggle = (ToggleButton) findViewById(R.id.iv_sign_in_toggle);
        signOutToggle = (ToggleButton) findViewById(R.id.iv_sign_out_toggle);
        // The toggles also get this activity as listener, but onClick acts only on the three rows;
        // each toggle keeps its own checked state, which saveSettings reads.
        workDayLayout.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        signOutLayout.setOnClickListener(this);
        ringingToggle.setOnClickListener(this);
        vibrateToggle.setOnClickListener(this);
        signInToggle.setOnClickListener(this);
        signOutToggle.setOnClickListener(this);
        AttendanceConfiguration attendanceConfiguration = XiaoYiDaApplication.getInstance().getAttendanceConfiguration();
        // With no configuration available, both labels are set to empty text.
        if (attendanceConfiguration != null) {
            String workdays = attendanceConfiguration.getWorkDays();
            workDaysText.setText(workdays);
            // Example: on-duty "09:00" and off-duty "18:00" display as "上班09:00-下班18:00".
            workTimeText.setText("上班" + attendanceConfiguration.getOndutyTime() + "-下班"
                    + attendanceConfiguration.getOffdutyTime());
        } else {
            workDaysText.setText("");
            workTimeText.setText("");
        }
        loadSettings();
    }

    /**
     * 保存设置
     */
    protected void saveSettings() {
        // Non-cancelable, with outside touches also disabled, so the user cannot leave while the
        // save request is in flight; this class never dismisses it.
        progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...", false, false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        isRing = ringingToggle.isChecked() ? "1" : "0";
        isVibration = vibrateToggle.isChecked() ? "1" : "0";
        isInRemind = signInToggle.isChecked() ? "1" : "0";
        // Example: 15 minutes is sent as the string "15".
        String signInRemindTime = "" + signInRemindMinutes;
        isOutRemind = signOutToggle.isChecked() ? "1" : "0";
        String signOutRemindTime = "" + signOutRemindMinutes;
        SetAttendRindMsgRequestBean requestBean = new SetAttendRindMsgRequestBean();
        requestBean.setIsRing(isRing);
        requestBean.setIsVibration(isVibration);
        requestBean.setIsInRemind(isInRemind);
        requestBean.setInRemindTime(signInRemindTime);
        requestBean.setIsOutRemind(isOutRemind);
        requestBean.setOutRemindTime(signOutRemindTime);
        // Sent as is; within this class it is only assigned from the picker's result.
        requestBean.setWorkDays(selectedWorkDays);
        // The reply is parsed as a JsonBean and handled by ReminderSaveResponseListener, which is
        // given this activity.
        okHttpClient.requestPost(JsonBean.class, requestBean, new ReminderSaveResponseListener(this), null);
    }

    /**
     * 获取设置
     */
    private void loadSettings() {
        GetAttendMsgRequestBean requestBean = new GetAttendMsgRequestBean();
        okHttpClient.requestPost(GetAttendMsgResultBean.class, requestBean, new ReminderLoadResponseListener(this),
                null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current work days untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker's extras carry the display text under "decribe" and the day
                    // values under "values".
                    Bundle extras = data.getExtras();
                    String decribe = extras.getString("decribe");
                    workDaysText.setText(decribe);
                    selectedWorkDays = extras.getString("values");
                    // Example: "1,2,3," becomes "1,2,3"; only one trailing comma is removed.
                    if (selectedWorkDays.length() > 0 && selectedWorkDays.endsWith(",")) {
                        selectedWorkDays = selectedWorkDays.substring(0, selectedWorkDays.length() - 1);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onTaskResult(TaskResult result) {
        // Wraps the result in a Message keyed by its task id, so the handler processes it on the
        // handler's own thread rather than the caller's.
        Message msg = new Message();
        msg.what = result.taskId;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_work_day) {
            Intent intent = new Intent(this, ChooseWorkDayActivity.class);
            // The current selection goes along so the picker can pre-check those days.
            intent.putExtra("values", selectedWorkDays);
            startActivityForResult(intent, requestCode);
        } else if (view.getId() == R.id.rl_sign_in) {
            // Both rows use the same dialog layout; the last argument, 1 here and 2 for sign-out,
            // is what the dialog classes receive.
            dialog = new InReminderDialog(this, this, R.style.customDialog, R.layout.dialog_sign1, 1);
            showDialog();
        } else if (view.getId() == R.id.rl_sign_out) {
            dialog = new OutReminderDialog(this, this, R.style.customDialog, R.layout.dialog_sign1, 2);
            showDialog();
        }
    }

    private void showDialog() {
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Fixed size in pixels, so the dialog's physical size changes with screen density.
        layoutParams.width = 580;
        layoutParams.height = 480;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    public void setRemindText(String string, TextView textView, int size) {
        // Example: string "X" and size 10 produce "X10分钟提醒".
        textView.setText(string + size + "分钟提醒");
    }
}
