/*
 * Lets the user replace the account mobile number after confirming the password and a code sent to
 * the new number. The old number is filled from the application's stored mobile. The SMS and voice
 * code buttons validate the form and request a code for the typed new number, the SMS one also
 * starting a 60-second timer, while the change button validates again, checks the four-character
 * code, shows a blocking progress dialog and posts the request. Each of these three buttons
 * ignores taps for two seconds after a validation error, tracked in lastErrorTime, and task
 * results are forwarded to the handler as messages.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AlterPhoneNumberRequest;
import com.pelrerex.xyd.bean.request.GetSmsCodeRequestBean;
import com.pelrerex.xyd.bean.request.GetVoiceCodeRequestBean;
import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.FormatValidator;
import com.pelrerex.xyd.utils.Md5Util;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description:修改手机号
 */
public class AlterPhoneNumberActivity extends BaseActivity implements
        View.OnClickListener {

    private MyHandler<AlterPhoneNumberActivity> handler;
    private ProgressDialog progressDialog;

    private Button changePhoneButton;
    private EditText oldPhoneEdit, oldPwdEdit, newPhoneEdit;
    private EditText codeEdit;
    TextView codeButton;
    TextView voiceCodeButton;
    LinearLayout smsTipLayout;// 短信通知布局
    TimerTask timerTask;
    private Timer timer;
    int countdown;
    private final int smsCodeType = 1;
    private final int voiceCodeType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        init();
    }

    @Override
    protected void init() {
        handler = new MyHandler<AlterPhoneNumberActivity>(this);
        TitleBar titleBar = (TitleBar) findViewById(R.id.change_phone_number_titlebar);
        titleBar.setDisplayName("修改手机号", null, null, TitleBar.Style.BACK,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setOutAnim(true);
                        finish();
                    }
                });

        changePhoneButton = (Button) findViewById(R.id.change_phone_btn);
        oldPhoneEdit = (EditText) findViewById(R.id.old_phone_edit);
        oldPwdEdit = (EditText) findViewById(R.id.old_login_pwd_edit);
        newPhoneEdit = (EditText) findViewById(R.id.new_phone_edit);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        codeButton = (TextView) findViewById(R.id.code_btn);
        voiceCodeButton = (TextView) findViewById(R.id.code_msg_more);
        voiceCodeButton.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        smsTipLayout = (LinearLayout) findViewById(R.id.ll_change_phone_sms_tip);
        // The old number comes from the application, and the text of this field is both compared
        // against the new number and mixed into the password hash.
        oldPhoneEdit.setText(XiaoYiDaApplication.getInstance()
                .getMobile());
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {
        super.handleMessage(context, msg);
    }

    @Override
    public void onTaskResult(TaskResult tr) {
        // Wraps the result with its task id as what and itself as obj and passes it to handler
        // instead of handling it in this callback.
        Message m = new Message();
        m.what = tr.taskId;
        m.obj = tr;
        handler.sendMessage(m);
    }

    private long lastErrorTime = 0;

    private boolean validateInput() {
        String oldPhone = oldPhoneEdit.getText().toString();
        String oldPwd = oldPwdEdit.getText().toString();
        String newPhone = newPhoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Checks run in order and only the first failure is reported: password empty, password
        // under 6 characters, new number empty, new number rejected by FormatValidator, new number
        // equal to old. For example a five-character password stops at the second check even if
        // the new number is also missing; every failure records lastErrorTime and returns false.
        if (TextUtils.isEmpty(oldPwd)) {
            Toast.makeText(this, "原" + getString(R.string.pwd_cannot_be_empty),
                    Toast.LENGTH_SHORT).show();
            lastErrorTime = System.currentTimeMillis();
        } else if (oldPwd.length() < 6) {
            // 原密码位数必须6位及以上
            ToastUtil.showCenter(this,
                    getString(R.string.pwd_format));
            lastErrorTime = System.currentTimeMillis();
        } else if (TextUtils.isEmpty(newPhone)) {
            Toast.makeText(this,
                    getString(R.string.new_mobile_cannot_be_empty),
                    Toast.LENGTH_SHORT).show();
            lastErrorTime = System.currentTimeMillis();
        } else if (!FormatValidator.isPhoneNumber(newPhone)) {
            ToastUtil.showCenter(this.getApplicationContext(),
                    "新" + getResources().getString(R.string.illegal_mobile));
            lastErrorTime = System.currentTimeMillis();
        } else if (oldPhone.equals(newPhone)) {
            ToastUtil.showCenter(this.getApplicationContext(),
                    getResources().getString(R.string.mobile_same));
            lastErrorTime = System.currentTimeMillis();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.change_phone_btn) {
            // 完成
            String oldPhone = oldPhoneEdit.getText().toString();
            String oldPwd = oldPwdEdit.getText().toString();
            String newPhone = newPhoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // Taps within 2000 ms of the last error are dropped: an error at 5,000 ms blocks a tap
            // at 6,999 but accepts one at 7,001.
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
                                AlterPhoneNumberActivity.this, null, "请稍等...",
                                false, false);
                        // Back and outside touches cannot close the dialog, so it stays up until
                        // dismissProgressDialog runs.
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        // 修改用户信息
                        AlterPhoneNumberRequest req = new AlterPhoneNumberRequest();
                        req.setOldMobile(oldPhone);
                        // The password is sent as md5Hex of (md5Hex of the typed password followed
                        // by the old number), so a different old number field gives a different
                        // hash even for the same password.
                        String pwd = Md5Util.md5Hex(Md5Util.md5Hex(oldPwd) + oldPhone);
                        req.setOldPassword(pwd);
                        req.setNewMobile(newPhone);
                        req.setSmsCode(code);
                        OkHttpClientUtils okHttpClientUtils = new OkHttpClientUtils(
                                TAG);
                        okHttpClientUtils.requestPost(JsonBean.class, req,
                                new PhoneChangeResponseListener(this), null);
                    }
                }
            }

        } else if (v.getId() == R.id.code_btn) {
            // 点击获取验证码
            String oldPhone = oldPhoneEdit.getText().toString();
            String oldPwd = oldPwdEdit.getText().toString();
            String newPhone = newPhoneEdit.getText().toString();
            if (System.currentTimeMillis() - lastErrorTime > 2000) {
                if (validateInput()) {
                    // Disabled before the countdown starts so a second tap cannot send another
                    // request right away.
                    codeButton.setEnabled(false);
                    // 开启定时器
                    startCountdown();
                    // The code is requested for the typed new number with type 4, unlike the
                    // password screen, which requests it for the stored number.
                    GetSmsCodeRequestBean req = new GetSmsCodeRequestBean(4,
                            newPhone);
                    okHttpClient.requestPost(SmsCodeBackResult.class, req,
                            new PhoneSmsSendResponseListener(this), null);
                }
            }
        } else if (v.getId() == R.id.code_msg_more) {
            String newPhone = newPhoneEdit.getText().toString();
            if (System.currentTimeMillis() - lastErrorTime > 2000) {
                if (validateInput()) {
                    // The voice request uses the same type 4 and new number as the SMS request
                    // above.
                    voiceCodeButton.setEnabled(false);
                    // 请求语音验证码
                    GetVoiceCodeRequestBean req = new GetVoiceCodeRequestBean(4,
                            newPhone);
                    okHttpClient.requestPost(SmsCodeBackResult.class, req,
                            new PhoneResendButtonResponseListener(this), null);
                }
            }
        }
    }

    final void dismissProgressDialog() {
        // Guarded so a call with no dialog showing, or a second call, does nothing; clearing the
        // field leaves room for the next submit's dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /*
     * 短信验证码定时器
     */
    Handler uiHandler = new CountdownHandler2(this);

    public void startCountdown() {
        // Restarting resets the count to 60 and cancels any earlier Timer, so only one countdown
        // task stays scheduled; it runs at once and then every 1000 ms.
        countdown = 60;
        timerTask = new PhoneCountdownTimerTask(this);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops the task from running once the activity is destroyed.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
