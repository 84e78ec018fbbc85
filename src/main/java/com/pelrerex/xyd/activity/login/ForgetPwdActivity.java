/*
 * A reset-password screen that collects a mobile number, a new password and a four-character code,
 * then sends the reset through okHttpClient with a ForgetPwdResetCallback bound to this activity.
 * The send-code button and the code_msg_more view each first pass validateInput and a 2-second
 * click guard, then post a GetSmsCodeRequestBean or a GetVoiceCodeRequestBean. Only the send-code
 * path starts a 60-tick Timer countdown, which onDestroy cancels. Task results that reach
 * onTaskResult are wrapped in Messages and passed to handler. A company chooser dialog can be
 * shown over the list held in companies.
 */
package com.pelrerex.xyd.activity.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.Config;
import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.bean.request.CompanyListRequestBean;
import com.pelrerex.xyd.bean.request.ForgetPwdRequest;
import com.pelrerex.xyd.bean.request.GetSmsCodeRequestBean;
import com.pelrerex.xyd.bean.request.GetVoiceCodeRequestBean;
import com.pelrerex.xyd.bean.result.CompanyListResultBean;
import com.pelrerex.xyd.bean.result.ForgetPwdResult;
import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ChooseCompanyDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.FormatValidator;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time in ms of the last rejected input; a click is acted on only when more than 2000 ms have
     * passed since then, and it starts at 0 so the first click always passes.
     */
    private long lastClickTime=0;
    
    private Button mForgetPwdBtn; //提交重置密码按钮
    EditText mPasswordEdit; //重置密码
    EditText mUserNameEdit; //用户输入手机名称
    private EditText mCodeEdit;  //验证码
    TextView voiceCodeButton;
    ImageButton clearMobileButton,clearPwdButton;
    TextView sendCodeButton; //获取验证码按钮

	RelativeLayout companyChooseLayout;
	TextView companyNameView;
    
    
    String selectedCompany;
    /**
     * Ticks left in the code countdown; startCountdown resets it to 60.
     */
    int countdown;
    long lastSendTime;
    TimerTask countdownTask;
    private Timer countdownTimer;
    /**
     * Null until the first submit: onClick creates a new dialog on each accepted submit before
     * calling submitResetPassword.
     */
    ProgressDialog progressDialog;
    private MyHandler<ForgetPwdActivity> handler;
    private ForgetPwdActivity activity;

    /**
     * Backing list for ChooseCompanyDialog; created empty in onCreate and handed to the dialog by
     * reference.
     */
    ArrayList<CompanyInfo> companies;
	LinearLayout smsTipLayout;

	private final int requestTypeSms = 1;
	private final int requestTypeVoice = 2;
	
	@SuppressWarnings("unchecked")
	Handler resultHandler = new CountdownHandler(this);
      
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        
        // Created before init so that callbacks and the chooser dialog never see a null list.
        companies = new ArrayList<CompanyInfo>();

        init();
    }

    @Override
    protected void init() {
    	// Created first, because onTaskResult forwards every result to this handler.
    	handler = new MyHandler<ForgetPwdActivity>(this);
        TitleBar tb_registerTitle = (TitleBar) findViewById(R.id.forget_pwd_titlebar);
        /**
         * 点击回退按钮，关闭当前页面
         * */
        tb_registerTitle.setDisplayName("忘记密码",null,null,
				TitleBar.Style.BACK, new View.OnClickListener(){
            public void onClick(View v) {
                setOutAnim(true);
                finish();
            }
        });
        
        clearMobileButton=(ImageButton) findViewById(R.id.imgbtn_for_clear_mobile);
        clearPwdButton=(ImageButton) findViewById(R.id.imgbtn_for_clear_pwd);
        
        companyNameView = (TextView) findViewById(R.id.tv_forget_companyName);
        
        voiceCodeButton = (TextView) findViewById(R.id.code_msg_more);
        voiceCodeButton.setOnClickListener(this);
        mUserNameEdit = (EditText) findViewById(R.id.phone_name_edit);
        mPasswordEdit = (EditText) findViewById(R.id.forget_set_login_pwd_edit);

        companyChooseLayout = (RelativeLayout) findViewById(R.id.multi_forgetcompany_choose);
        
        mCodeEdit = (EditText) findViewById(R.id.forget_code_edit);
        sendCodeButton = (TextView) findViewById(R.id.forget_code_btn);
        sendCodeButton.setOnClickListener(this);
        mForgetPwdBtn = (Button) findViewById(R.id.forget_pwd__btn);
        mForgetPwdBtn.setOnClickListener(this);
        smsTipLayout = (LinearLayout) findViewById(R.id.ll_forget_pwd_sms_tip);
        

        // The watchers receive this activity; the clear buttons below only empty their field and
        // hide themselves.
        mPasswordEdit.addTextChangedListener(new ForgetPwdFirstFieldWatcher(this));
        clearPwdButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mPasswordEdit.setText("");
				clearPwdButton.setVisibility(View.INVISIBLE);
			}
		});
        mUserNameEdit.addTextChangedListener(new ForgetPwdSecondFieldWatcher(this));
        clearMobileButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mUserNameEdit.setText("");
				clearMobileButton.setVisibility(View.INVISIBLE);
			}
		});
    }
    
    

     /**
      * 弹出选择公司对话框
      */
     final void showChooseCompanyDialog() {
    	 ChooseCompanyDialog dialog = new ChooseCompanyDialog(this, companies);
    	 dialog.setCancelable(true);
    	 dialog.setOnCompanyChoose(new ForgetPwdCompanyChooseListener(this));
    	 dialog.show();
    	 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
    	 // Sizes the dialog against the values in Config, set after show(): with a 1080-pixel
    	 // width the dialog is (int)(1080*0.9) = 972 pixels wide.
    	 lp.width = (int) (Config.EXACT_SCREEN_WIDTH* 0.9);
    	 lp.height = (int) (Config.EXACT_SCREEN_HEIGHT* 0.8);
    	 dialog.getWindow().setAttributes(lp); 
    	 
     }
     
     private void requestCompanyList() {
 		// Sends only the mobile number; unlike the login screen, no password is attached.
 		CompanyListRequestBean requestBean = new CompanyListRequestBean(mUserNameEdit.getText().toString());
		okHttpClient.requestPost(CompanyListResultBean.class, requestBean, new ForgetPwdCompanyListCallback(this), "login");
 	}
     
    @Override
    public void onTaskResult(TaskResult obj) {
    	// Wraps the result so that what carries the task id and obj the TaskResult, and hands it
    	// to handler's message queue.
    	Message msg = new Message();
    	msg.what = obj.taskId;
    	msg.obj = obj;
    	handler.sendMessage(msg);
    }
    
    /**
       * 提交重置密码
       */
    final void submitResetPassword() {
    	// Requires progressDialog to be non-null; onClick creates it just before calling this
    	// method.
    	progressDialog.show();
    	
    	String pwd = mPasswordEdit.getText().toString();
        String userName = mUserNameEdit.getText().toString();
        String code = mCodeEdit.getText().toString();

		ForgetPwdRequest request = new ForgetPwdRequest();
		request.setMobile(userName);
		request.setNewPassword(pwd);
		request.setSmsCode(code);
		okHttpClient.requestPost(ForgetPwdResult.class, request, new ForgetPwdResetCallback(this), "login");
    }

    /**
     * 验证输入框内容
     *
     * @return 手机号和密码均合法时返回true
     */
    private boolean validateInput() {
    	// Checks in order: mobile empty, mobile format, password empty, password shorter than 6.
    	// The first failure shows a toast and stamps lastClickTime. Here name holds the password
    	// field's text and pedyPwd the mobile field's text. The code field is read but not
    	// checked.
    	boolean result = false;
        String name = mPasswordEdit.getText().toString();
        String pedyPwd = mUserNameEdit.getText().toString();
        String pedyCode=mCodeEdit.getText().toString();
		if (TextUtils.isEmpty(pedyPwd)) {
			ToastUtil.showCenter(getApplicationContext(), getResources().getString(R.string.mobile_cannot_be_empty));
			lastClickTime=System.currentTimeMillis();
		} else if(!FormatValidator.isPhoneNumber(pedyPwd))	{
			ToastUtil.showCenter(getApplicationContext(), getResources().getString(R.string.illegal_mobile));
			lastClickTime=System.currentTimeMillis();
		} else if (TextUtils.isEmpty(name)) {
			ToastUtil.showCenter(getApplicationContext(), getResources().getString(R.string.pwd_cannot_be_empty));
			lastClickTime=System.currentTimeMillis();
		} else if(name.length()<6) {
			ToastUtil.showCenter(this, getString(R.string.pwd_format));
			lastClickTime=System.currentTimeMillis();
		}else {
			result = true;
		}
		return result;
    }

	@Override
    public void onClick(View v) {
		if (v.getId()==R.id.forget_pwd__btn) {
			String pswStr = mPasswordEdit.getText().toString();
			String userName = mUserNameEdit.getText().toString();
			String codeStr = mCodeEdit.getText().toString();
			// Debounce: after a failed check at t=10000, a click at 11500 gives 1500 and is
			// ignored, while one at 12001 gives 2001 and is handled.
			if(System.currentTimeMillis()-lastClickTime>2000){
            if (validateInput()) {
            	// The code must be non-empty and exactly 4 characters; "12345" fails the length
            	// check and also restarts the 2-second guard.
            	if(TextUtils.isEmpty(codeStr)){
            		ToastUtil.showCenter(getApplicationContext(), getString(R.string.sms_code_cannot_be_empty));
            		lastClickTime=System.currentTimeMillis();
            	}else if(codeStr.length()!=4){
            		ToastUtil.showCenter(getApplicationContext(), getString(R.string.sms_code_illegal));
            		lastClickTime=System.currentTimeMillis();
            	}else{
	            	progressDialog = ProgressDialog.show(this, null, "请稍等...", false, false);
	        		progressDialog.setCancelable(false);
	        		progressDialog.setCanceledOnTouchOutside(false);
	            	submitResetPassword();
            	}
            }
		  }
        } else if (v.getId() == R.id.forget_code_btn) {
        	String account = mUserNameEdit.getText().toString();
    		if(System.currentTimeMillis()-lastClickTime>2000){
	        	if (validateInput()) {
	        		// The button is disabled and the countdown starts before the request is sent,
	        		// without waiting for its response.
	        		sendCodeButton.setEnabled(false);
	        		startCountdown();
	        		GetSmsCodeRequestBean requestBean = new GetSmsCodeRequestBean(2, account);
	        		okHttpClient.requestPost(SmsCodeBackResult.class, requestBean, new ForgetPwdSmsResponseListener(this), null);
	        	}
    		}
        }else if (v.getId() == R.id.code_msg_more) {
        	String account = mUserNameEdit.getText().toString();
    		if(System.currentTimeMillis()-lastClickTime>2000){
	        	if (validateInput()) {
	        		// Only this view is disabled here; no countdown is started for this path.
	        		voiceCodeButton.setEnabled(false);
	        		GetVoiceCodeRequestBean requestBean = new GetVoiceCodeRequestBean(2, account);
	        		okHttpClient.requestPost(SmsCodeBackResult.class, requestBean, new ForgetPwdCodeResponseListener(this), null);
	        	}
    		}
        }
       
    }

    /**
     * Sets 60 ticks and schedules the task with no delay, then every 1000 ms. The task runs on the
     * Timer's own thread, not the main thread. Each call cancels the previous Timer and creates a
     * new one.
     */
    public void startCountdown() {
    	countdown = 60;
    	countdownTask = new ForgetPwdCountdownTask(this);
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = new Timer();
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

    @Override
    protected void onDestroy() {
    	// Stops the timer so its task no longer fires once the activity is destroyed.
    	if (countdownTimer != null) {
    		countdownTimer.cancel();
    		countdownTimer = null;
    	}
    	super.onDestroy();
    }
  
    
    
    
}
