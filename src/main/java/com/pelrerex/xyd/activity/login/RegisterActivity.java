/*
 * Company sign-up screen where the user enters company name, mobile, password and a four-character
 * code, may request the code by SMS or by voice, then submits the registration. Replies arrive in
 * this package's listener classes, which reach back into the package-private fields here. An SMS
 * request starts a 60-second countdown in which a Timer runs CountdownTask every second and the
 * task posts to uiHandler. A successful registration ends in showTipDialog, whose confirm moves on
 * to the company-details screen.
 */
package com.pelrerex.xyd.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.HtmlActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.request.GetSmsCodeRequestBean;
import com.pelrerex.xyd.bean.request.GetVoiceCodeRequestBean;
import com.pelrerex.xyd.bean.request.RegistRequest;
import com.pelrerex.xyd.bean.result.RegisterResultBean;
import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TipDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.FormatValidator;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
	}

	/**
	 * Created only on a register submit; RegisterResponseListener dismisses it in each of its
	 * callbacks.
	 */
	ProgressDialog loadingDialog;
	private MyHandler<RegisterActivity> handler;
	/**
	 * Seconds left on the code countdown, set to 60 by startCountdown and decremented by
	 * CountdownTask on the timer thread.
	 */
	int countdown;

	ImageButton clearMobileButton, clearPwdButton;

	EditText companyNameEdit;
	EditText mobileEdit;
	EditText passwordEdit;
	private EditText codeEdit;
	LinearLayout smsTipLayout;
	TextView codeButton;
	TextView voiceCodeButton;
	private Button registerButton;
	private TextView agreeMsgView;
	private CheckBox agreeBox;

	@Override
	protected void init() {

		this.handler = new MyHandler<RegisterActivity>(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.register_titlebar);
		titleBar.setDisplayName("企业注册", null, null, TitleBar.Style.BACK, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				setOutAnim(true);
				finish();

			}
		});

		clearMobileButton = (ImageButton) findViewById(R.id.imgbtn_reg_clear_mobile);
		clearMobileButton.setOnClickListener(this);
		clearPwdButton = (ImageButton) findViewById(R.id.imgbtn_reg_clear_pwd);
		clearPwdButton.setOnClickListener(this);
		companyNameEdit = (EditText) findViewById(R.id.comp_name_edit);
		mobileEdit = (EditText) findViewById(R.id.comp_phone_edit);
		passwordEdit = (EditText) findViewById(R.id.comp_set_login_pwd_edit);
		codeEdit = (EditText) findViewById(R.id.comp_code_edit);
		codeButton = (TextView) findViewById(R.id.comp_code_btn);
		codeButton.setOnClickListener(this);
		voiceCodeButton = (TextView) findViewById(R.id.code_msg_more);
		voiceCodeButton.setOnClickListener(this);
		registerButton = (Button) findViewById(R.id.btn_register);
		registerButton.setOnClickListener(this);
		agreeBox = (CheckBox) findViewById(R.id.agree_box);
		agreeMsgView = (TextView) findViewById(R.id.agree_msg_content);
		agreeMsgView.setOnClickListener(this);
		smsTipLayout = (LinearLayout) findViewById(R.id.ll_register_sms_tip);
		mobileEdit.addTextChangedListener(new RegisterFirstFieldWatcher(this));
		passwordEdit.addTextChangedListener(new RegisterSecondFieldWatcher(this));
	}

	@Override
	public void handleMessage(BaseActivity activity, Message msg) {
		super.handleMessage(activity, msg);
		if(msg.what == MessageCodes.GET_SMS_CODE) {
			TaskResult result = (TaskResult)msg.obj;
			if(result.success){
				smsTipLayout.setVisibility(View.VISIBLE);
				int ttl = (Integer) result.data;
			}
		}
	}
	
	@Override
	public void onTaskResult(TaskResult result) {
		Message msg = new Message();
		msg.what = result.type;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * Checks the fields in a fixed order and stops at the first problem with one toast: empty
	 * company name, empty mobile, a mobile failing FormatValidator, empty password, then a
	 * password under six characters. Each rejection stamps lastClickTime. Example: with a name
	 * set, a valid mobile and the password "abc12", the check gives the format toast and returns
	 * false.
	 */
	private boolean validateInputs() {

		String companyName = companyNameEdit.getText().toString();
		String cellphone = mobileEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String smsCode = codeEdit.getText().toString();

		boolean canExecute = false;
		if (TextUtils.isEmpty(companyName)) {
			ToastUtil.showCenter(this, getString(R.string.company_cannot_be_empty));
			lastClickTime = System.currentTimeMillis();
		} else if (TextUtils.isEmpty(cellphone)) {
			ToastUtil.showCenter(this, getString(R.string.mobile_cannot_be_empty));
			lastClickTime = System.currentTimeMillis();
		} else if (!FormatValidator.isPhoneNumber(cellphone)) {
			ToastUtil.showCenter(this, getString(R.string.illegal_mobile));
			lastClickTime = System.currentTimeMillis();
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showCenter(this, getResources().getString(R.string.pwd_cannot_be_empty));
			lastClickTime = System.currentTimeMillis();
		} else if (password.length() < 6) {
			ToastUtil.showCenter(this, getString(R.string.pwd_format));
			lastClickTime = System.currentTimeMillis();
		} else {
			canExecute = !canExecute;
		}
		return canExecute;
	}

	/**
	 * Time of the last rejected input in milliseconds. Zero lets the first click through, and
	 * successful sends or submits do not update it.
	 */
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.comp_code_btn:
			//获取验证码
			System.out.println("获取验证码");

			String companyName = companyNameEdit.getText().toString();
			String cellphone = mobileEdit.getText().toString();
			String password = passwordEdit.getText().toString();

			// The && short-circuits, so inside the two-second window validateInputs is skipped and
			// no toast appears; a click 1500 ms after a warning is ignored silently.
			if ((System.currentTimeMillis() - lastClickTime) > 2000 && validateInputs()) {
				// Disabling the button and starting the countdown before the request blocks a
				// second send; the failure paths of SmsCodeResponseListener post the finished
				// message to uiHandler.
				codeButton.setEnabled(false);
				startCountdown();

				GetSmsCodeRequestBean bean = new GetSmsCodeRequestBean(1, cellphone);
				okHttpClient.requestPost(SmsCodeBackResult.class, bean, new SmsCodeResponseListener(this), null);
			}

			break;
		case R.id.code_msg_more:
			//语音验证码
			cellphone = mobileEdit.getText().toString();
			if ((System.currentTimeMillis() - lastClickTime) > 2000 && validateInputs()) {
				voiceCodeButton.setEnabled(false);
				GetVoiceCodeRequestBean bean = new GetVoiceCodeRequestBean(1, cellphone);
				okHttpClient.requestPost(SmsCodeBackResult.class, bean, new VoiceCodeResponseListener(this), null);
			}

			break;
		case R.id.imgbtn_reg_clear_mobile:
			mobileEdit.setText("");
			clearMobileButton.setVisibility(View.INVISIBLE);

			break;
		case R.id.imgbtn_reg_clear_pwd:
			passwordEdit.setText("");
			clearPwdButton.setVisibility(View.INVISIBLE);

			break;
		case R.id.btn_register:
			//校验
			String companyName2 = companyNameEdit.getText().toString();
			String cellphone2 = mobileEdit.getText().toString();
			String password2 = passwordEdit.getText().toString();
			String smsCode = codeEdit.getText().toString();

			if ((System.currentTimeMillis() - lastClickTime) > 2000 && validateInputs()) {

				// Beyond the shared checks, the code must be non-empty and exactly four characters
				// and the agreement box ticked. Each failure toasts, stamps lastClickTime and
				// leaves the switch.
				if (TextUtils.isEmpty(smsCode)) {
					ToastUtil.showCenter(this, getString(R.string.input_sms_code));
					lastClickTime = System.currentTimeMillis();
					break;
				} else if (smsCode.length() != 4) {
					ToastUtil.showCenter(this, getString(R.string.sms_code_illegal));
					lastClickTime = System.currentTimeMillis();
					break;
				}

				if (!agreeBox.isChecked()) {
					ToastUtil.showCenter(getApplicationContext(), getString(R.string.check_use_deal));
					lastClickTime = System.currentTimeMillis();
					break;
				}
				// Cannot be cancelled, so the screen stays blocked until RegisterResponseListener
				// gets a reply.
				loadingDialog = ProgressDialog.show(this, null, "请稍等...", false, false);
				loadingDialog.setCancelable(false);
				loadingDialog.setCanceledOnTouchOutside(false);

				RegistRequest request = new RegistRequest(smsCode, cellphone2, password2, companyName2);
				okHttpClient.requestPost(RegisterResultBean.class, request, new RegisterResponseListener(this), "login");
			}

			break;
		case R.id.agree_msg_content:
			Intent intent = new Intent(this, HtmlActivity.class);
			intent.putExtra("title", "用户协议");
			intent.putExtra("url", "cm/about/userAgreement.htm");
			startActivity(intent);
			break;

		}

	}

	/**
	 * Called by RegisterResponseListener after a successful registration; the dialog's confirm
	 * opens the company-details step with this company id.
	 */
	final void showTipDialog(String companyName, String id) {
		TipDialog dialog = new TipDialog(this, R.style.customDialog, companyName);
		dialog.setOnConfirmListener(new RegisterConfirmListener(this,id));
		dialog.show();
	}

	/**
	 * Resets the count to 60 and cancels any running timer before scheduling, so repeated requests
	 * never leave two timers on one counter. The task runs at once and then every 1000 ms, so its
	 * first run already sends 59.
	 */
	public void startCountdown() {
		countdown = 60;
		countdownTask = new CountdownTask(this);
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = new Timer();
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * Cancelled and cleared in onDestroy so no further tick runs after the screen is gone.
	 */
	private Timer countdownTimer;

	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	private final int stateCountingDown = 1;
	private final int stateFinished = 2;

	/**
	 * Receives CountdownTask's tick and finish messages and the finished message from
	 * SmsCodeResponseListener's failure paths.
	 */
	Handler uiHandler = new RegisterCountdownHandler(this);

	TimerTask countdownTask;

}
