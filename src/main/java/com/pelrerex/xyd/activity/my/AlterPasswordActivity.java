/*
 * Lets the user change the password after receiving an SMS or voice verification code. The phone
 * field is filled from the application's stored mobile. Tapping a code button validates the
 * passwords and asks the server for a code, and the SMS button also starts a 60-second timer;
 * tapping the change button validates again, checks the code, shows a blocking progress dialog and
 * posts the hashed passwords. Validation errors stamp lastErrorTime, and the change and voice
 * buttons ignore taps for two seconds afterwards; task results arrive in onTaskResult and are
 * passed to the handler as messages.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AlterPasswordRequest;
import com.pelrerex.xyd.bean.request.GetSmsCodeRequestBean;
import com.pelrerex.xyd.bean.request.GetVoiceCodeRequestBean;
import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.Md5Util;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 设置密码
 */
public class AlterPasswordActivity extends BaseActivity implements
        View.OnClickListener {

    private MyHandler<AlterPasswordActivity> handler;
    private ProgressDialog progressDialog;

    private Button changeButton;
    private EditText phoneEdit;

    EditText oldPwdEdit;
    EditText newPwdEdit;

    private EditText codeEdit;
    TextView codeButton;
    TextView voiceCodeButton;

    LinearLayout smsTipLayout;// 短信通知布局
    ImageButton clearOldPwdButton; // 清除原密码
    ImageButton clearNewPwdButton; // 清除新密码

    TimerTask timerTask;
    private Timer timer;
    int countdown;
    private final int smsCodeType = 1;
    private final int voiceCodeType = 2;

    /**
     * Read from the launch extras under isFirst; when true the back key is swallowed and the title
     * bar uses the MAIN style instead of BACK.
     */
    boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("isFirst")) {
            isFirst = bundle.getBoolean("isFirst");
        }
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFirst) {
                // Returning true consumes the back press, so a screen opened with isFirst set
                // cannot be left with the back key.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void init() {
        handler = new MyHandler<AlterPasswordActivity>(this);

        TitleBar titleBar = (TitleBar) findViewById(R.id.change_pwd_titlebar);
        titleBar.setDisplayName("修改密码", null, null,
                isFirst ? TitleBar.Style.MAIN : TitleBar.Style.BACK, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setOutAnim(true);
                        finish();
                    }
                });

        clearOldPwdButton = (ImageButton) findViewById(R.id.imgbtn_clear_oldpwd);
        clearNewPwdButton = (ImageButton) findViewById(R.id.imgbtn_clear_newpwd);
        changeButton = (Button) findViewById(R.id.change_pwd_btn);
        phoneEdit = (EditText) findViewById(R.id.phone_name_edit);
        oldPwdEdit = (EditText) findViewById(R.id.login_pwd_edit);
        newPwdEdit = (EditText) findViewById(R.id.new_pwd_edit);
        codeEdit = (EditText) findViewById(R.id.comp_code_edit);
        codeButton = (TextView) findViewById(R.id.comp_code_btn);
        voiceCodeButton = (TextView) findViewById(R.id.code_msg_more);
        voiceCodeButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        smsTipLayout = (LinearLayout) findViewById(R.id.ll_change_pwd_sms_tip);
        // The number is taken from the application rather than typed, and the text of this field
        // is what gets mixed into the old-password hash.
        phoneEdit
                .setText(XiaoYiDaApplication.getInstance().getMobile());
        oldPwdEdit.addTextChangedListener(new OldPasswordTextWatcher(this));
        newPwdEdit.addTextChangedListener(new NewPasswordTextWatcher(this));
        clearOldPwdButton.setOnClickListener(this);
        clearNewPwdButton.setOnClickListener(this);

    }

    @Override
    public void onTaskResult(TaskResult tr) {
        // The result is wrapped with its task id as what and itself as obj, then sent through
        // handler so it is processed there rather than inside this callback.
        Message m = new Message();
        m.what = tr.taskId;
        m.obj = tr;
        handler.sendMessage(m);
    }

    final void dismissProgressDialog() {
        // Guarded so calling it when no dialog is up, or twice, does nothing; clearing the field
        // lets the next submit create a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Time of the last validation error toast in epoch milliseconds; zero means no error yet, so
     * the first tap always passes the two-second check.
     */
    private long lastErrorTime = 0;

    /**
     * 输入验证
     */
    private boolean validateInput() {
        String mobile = phoneEdit.getText().toString();
        String oldPwd = oldPwdEdit.getText().toString();
        String pwd = newPwdEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Checks run in order and only the first failure is toasted: old password empty, old
        // shorter than 6, new empty, new shorter than 6, new equal to old. For example old abcdef
        // and new abcdef pass every length check and stop at the equality test; each failure
        // records lastErrorTime and returns false.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showCenter(this, "原" + getString(R.string.pwd_cannot_be_empty));
            lastErrorTime = System.currentTimeMillis();
        } else if (oldPwd.length() < 6) {
            ToastUtil.showCenter(this, "原" + getString(R.string.pwd_format));
            lastErrorTime = System.currentTimeMillis();
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showCenter(this, "新" + getString(R.string.pwd_cannot_be_empty));
            lastErrorTime = System.currentTimeMillis();
        } else if (pwd.length() < 6) {
            ToastUtil.showCenter(this, "新" + getString(R.string.pwd_format));
            lastErrorTime = System.currentTimeMillis();
        } else if (pwd.equals(oldPwd)) {
            ToastUtil.showCenter(this, getString(R.string.password_same));
            lastErrorTime = System.currentTimeMillis();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_pwd_btn) {
            // 点击完成
            String mobile = phoneEdit.getText().toString();
            String oldPwd = oldPwdEdit.getText().toString();
            String Newpwd = newPwdEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // Taps within 2000 ms of the last error are dropped; an error at 10,000 ms blocks a
            // tap at 11,500 (difference 1,500) but not one at 12,001.
            if (System.currentTimeMillis() - lastErrorTime > 2000) {
                if (validateInput()) {
                    if (TextUtils.isEmpty(code)) {// 验证码不能为空
                        ToastUtil.showCenter(this,
                                getString(R.string.sms_code_cannot_be_empty));
                        lastErrorTime = System.currentTimeMillis();
                    } else if (code.length() != 4) { // 验证码不足四位
                        ToastUtil.showCenter(this,
                                getString(R.string.sms_code_illegal));
                        lastErrorTime = System.currentTimeMillis();
                    } else {
                        // 配置现实提示框
                        progressDialog = ProgressDialog.show(
                                AlterPasswordActivity.this, null, "请稍等...",
                                false, false);
                        // The dialog cannot be dismissed by back or by touching outside, so the
                        // screen stays blocked until dismissProgressDialog is called.
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);

                        // 信息提交到服务器
                        AlterPasswordRequest req = new AlterPasswordRequest();
                        req.setMobile(mobile);
                        // The old password is sent as md5Hex of (md5Hex of the typed password
                        // followed by the mobile), while the new password is sent as a single
                        // md5Hex, so the two fields use different derivations.
                        req.setOldPassword(Md5Util
                                .md5Hex(Md5Util.md5Hex(oldPwd) + mobile)); // 原始密码md5加密+手机号+md5加密
                        req.setNewPassword(Md5Util.md5Hex(Newpwd));
                        req.setSmsCode(code);
                        OkHttpClientUtils okHttpClientUtils = new OkHttpClientUtils(
                                TAG);
                        okHttpClientUtils.requestPost(JsonBean.class, req,
                                new PasswordChangeResponseListener(this), null);
                    }
                }
            }
        } else if (v.getId() == R.id.comp_code_btn) {
            // 点击获取验证码
            if (validateInput()) {
                // Disabled before the countdown starts so a second tap cannot send another request
                // right away.
                codeButton.setEnabled(false);
                // 开启定时器
                startCountdown();
                // Both this SMS request and the voice request below use type 3 and the stored
                // mobile rather than the field text.
                GetSmsCodeRequestBean req = new GetSmsCodeRequestBean(3,
                        XiaoYiDaApplication.getInstance()
                                .getMobile());
                okHttpClient.requestPost(SmsCodeBackResult.class, req,
                        new SmsSendResponseListener(this), null);
            }
        } else if (v.getId() == R.id.imgbtn_clear_oldpwd) {
            oldPwdEdit.setText("");
            clearOldPwdButton.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.imgbtn_clear_newpwd) {
            newPwdEdit.setText("");
            clearNewPwdButton.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.code_msg_more) {
            String mobile = XiaoYiDaApplication.getInstance().getMobile();
            if (System.currentTimeMillis() - lastErrorTime > 2000) {
                if (validateInput()) {
                    voiceCodeButton.setEnabled(false);
                    // 请求语音验证码
                    GetVoiceCodeRequestBean req = new GetVoiceCodeRequestBean(3,
                            mobile);
                    okHttpClient.requestPost(SmsCodeBackResult.class, req,
                            new ResendButtonResponseListener(this), null);
                }
            }
        }
    }

    /*
     * 短信验证码定时器
     */
    Handler uiHandler = new CountdownHandler(this);

    public void startCountdown() {
        // Each start resets the count to 60 and cancels any previous Timer, so only one countdown
        // task stays scheduled; the new task fires immediately and then every 1000 ms.
        countdown = 60;
        timerTask = new CountdownTimerTask(this);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the scheduled task from running after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

}
