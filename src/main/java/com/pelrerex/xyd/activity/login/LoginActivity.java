/*
 * A login screen that pre-fills the mobile number, auto-login flag and company from
 * XiaoYiDaApplication. When auto-login is set, it also fills the saved password and the company
 * list from AccountManagerDBHelper. The login button validates the input, shows a shared progress
 * dialog and then either fetches the company list or posts the login directly, depending on
 * whether a company is already known. Callbacks receive this activity and use its package-visible
 * fields and final methods, such as requestLogin and showChooseCompanyDialog. Each onResume starts
 * a thread that finishes the other activities in the application's list. dispatchTouchEvent
 * decides, from where a touch lands, whether the keyboard should be hidden.
 */
package com.pelrerex.xyd.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.bean.request.CompanyListRequestBean;
import com.pelrerex.xyd.bean.request.LoginRequestBean;
import com.pelrerex.xyd.bean.result.CompanyListResultBean;
import com.pelrerex.xyd.bean.result.LoginResultBean;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.ui.component.ChooseCompanyDialog;
import com.pelrerex.xyd.utils.FileUtils;
import com.pelrerex.xyd.utils.FormatValidator;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set when a check fails; the login button ignores clicks until more than 2000 ms have passed
	 * since then.
	 */
	private long lastClickTime=0;
	EditText phoneEdit; //手机号码
	EditText passwordEdit; //密码输入框
	private Button loginButton; //登录按钮
	private Button registerButton; //注册按钮
	private TextView forgetPwdView; //忘记密码
	ImageButton clearMobileButton,clearPwdButton;
	TextView companyNameView;  //所属公司
	/**
	 * Starts false, matching the password input type; togglePasswordVisibility flips it together
	 * with the input type and the icon.
	 */
	private boolean passwordVisible;
	private ImageView chooseCompanyIcon;
	private ImageView eyeIcon;
	CheckBox autoLoginCheckBox;
	RelativeLayout companyChooseLayout;
	/**
	 * A value of 0 means no company is known; it is sent to the server as a decimal string in
	 * requestLogin.
	 */
	long companyId;
	String companyName;
	ArrayList<CompanyInfo> companies;
	private static final int REQUEST_CODE_COMPANY = 1;
	private String cachedMobile;
	private String savedUserName;
	private String pendingPassword;

	private MyHandler<LoginActivity> handler;

	ProgressDialog progressDialog;

	public static String ACTION_LOGOUT="logout";
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen also finishes the other activities
		// held in the application's list.
		FinishOtherActivitiesThread thread = new FinishOtherActivitiesThread();
		thread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setOutAnim(false);
		setContentView(R.layout.activity_login);
		// Deletes the directory at FileUtils' draft path each time this screen is created.
		FileUtils.getInstance().deleteRecursively(FileUtils.getInstance().getDraftPath());
		init();
	}
	
	/**
	 * Uses raw screen coordinates and strict bounds: for a password field at left 100 with width
	 * 500, x=100 or x=600 counts as outside, while x=101 counts as inside. Touches inside the
	 * password field, the phone field or the login button pass false to setNeedHidden; all other
	 * touches pass true.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		float x=ev.getRawX(), y=ev.getRawY();
		
		int[] pswLoc=new int[2];
		passwordEdit.getLocationOnScreen(pswLoc);
		int pswLeft = pswLoc[0];
		int pswTop = pswLoc[1];
		
		int[] phoneLoc=new int[2];
		phoneEdit.getLocationOnScreen(phoneLoc);
		int phoneLeft = phoneLoc[0];
		int phoneTop = phoneLoc[1];
		
		int[] loginLoc=new int[2];
		loginButton.getLocationOnScreen(loginLoc);
		int loginLeft = loginLoc[0];
		int loginTop = loginLoc[1];
		
		Log.v("dispatchTouchEvent", "dispatchTouchEvent__l:"+pswLeft+"|r:"+(pswLeft+passwordEdit.getWidth())+"|t:"+pswTop+"|b:"+(pswTop+passwordEdit.getHeight()));
		if(x>pswLeft && x<pswLeft+passwordEdit.getWidth() && y>pswTop && y<pswTop+passwordEdit.getHeight()) {
		    setNeedHidden(false);  //不隐藏键盘
	    } else if(x>phoneLeft && x<phoneLeft+phoneEdit.getWidth() && y>phoneTop && y<phoneTop+phoneEdit.getHeight()) {
	        setNeedHidden(false);  //不隐藏键盘
	    } else if(x>loginLeft && x<loginLeft+loginButton.getWidth() && y>loginTop && y<loginTop+loginButton.getHeight()) {
	        setNeedHidden(false);  //不隐藏键盘
	    }
	    else {
	        setNeedHidden(true);
	    }
	    
	    // The event is always passed on, so views still receive it after the keyboard flag is set.
	    return super.dispatchTouchEvent(ev);
	}


	/**
	 * 获取控件ID。添加事件监听
	 */
	@SuppressWarnings("unchecked")
	protected void init() {
		handler = new MyHandler<LoginActivity>(this);
		companies = new ArrayList<CompanyInfo>();

		clearPwdButton = (ImageButton) findViewById(R.id.imgbtn_clearpwd);
		clearMobileButton = (ImageButton) findViewById(R.id.imgbtn_clearmobile);
		autoLoginCheckBox = (CheckBox) findViewById(R.id.login_check_box);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button) findViewById(R.id.regist_btn);
		forgetPwdView = (TextView) findViewById(R.id.forget_pwd);
		companyNameView = (TextView) findViewById(R.id.login_company);
		chooseCompanyIcon = (ImageView) findViewById(R.id.login_choose_company);
		eyeIcon = (ImageView) findViewById(R.id.eye);
		companyChooseLayout = (RelativeLayout) findViewById(R.id.rl_login_company_choose);
		
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
		chooseCompanyIcon.setOnClickListener(this);
		companyChooseLayout.setOnClickListener(this);
		eyeIcon.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.login_phone);
		// Pre-fills the last mobile number the application stored.
		String mobile = XiaoYiDaApplication.getInstance().getMobile();
		phoneEdit.setText(mobile);

		boolean isAutoLogin = XiaoYiDaApplication.getInstance().isAutoLogin();
		autoLoginCheckBox.setChecked(isAutoLogin);
		System.out.println("mUserName----->"+phoneEdit);
		
		
		passwordEdit = (EditText) findViewById(R.id.login_pwd);

		// Shows the company chooser only when the stored company count is above 1;
		// showChooseCompanyDialog updates that count.
		if(XiaoYiDaApplication.getInstance().getCompanyCount()>1) {
			companyChooseLayout.setOnClickListener(this);
			companyChooseLayout.setVisibility(View.VISIBLE);
		}
		
		companyId = XiaoYiDaApplication.getInstance().getCompanyId();
		// The saved account is filled only when there is a mobile number, auto-login is checked
		// and a company id above 0 is stored.
		if(phoneEdit.getText().toString().length()>0&&autoLoginCheckBox.isChecked()&&companyId>0) {
			fillSavedAccount(phoneEdit.getText().toString());
		}

		// The watchers are added after the programmatic fills above, so those fills do not trigger
		// them. This is why the clear buttons' visibility is set by hand below.
		phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));

		if(passwordEdit.getText().toString().length()>0){
			clearPwdButton.setVisibility(View.VISIBLE);
		} else {
			clearPwdButton.setVisibility(View.INVISIBLE);
		}

		// Puts the cursor after the pre-filled number.
		if(mobile!=null&&mobile.length()>0) {
			phoneEdit.setSelection(mobile.length());
			clearMobileButton.setVisibility(View.VISIBLE);
		} else {
			clearMobileButton.setVisibility(View.INVISIBLE);
		}
		clearMobileButton.setOnClickListener(this);
		clearPwdButton.setOnClickListener(this);

		companyNameView.setText(XiaoYiDaApplication.getInstance().getCompanyName());

		if(this.getIntent().getAction()==ACTION_LOGOUT){
			
		}
		
		
	}
	/**
	 * Acts only when the field companyId equals the application's stored id. It loads the password
	 * saved for the phone and that company id, then looks up the companies saved for that phone
	 * and password. Two or more companies replace the list's contents and show the chooser;
	 * otherwise the chooser is hidden.
	 */
	final void fillSavedAccount(String mobile) {
		if(companyId==XiaoYiDaApplication.getInstance().getCompanyId()){
			boolean isAutoLogin = XiaoYiDaApplication.getInstance().isAutoLogin();
			autoLoginCheckBox.setChecked(isAutoLogin);
			if(isAutoLogin){
				passwordEdit.setText(AccountManagerDBHelper.getInstance(this.getApplicationContext()).getSavedPassword(phoneEdit.getText().toString(), companyId+""));
				
				ArrayList<CompanyInfo> list = AccountManagerDBHelper.getInstance(this.getApplicationContext()).getCompanies(phoneEdit.getText().toString(),passwordEdit.getText().toString());
				if(list.size()>1){
					companies.clear();
					companies.addAll(list);
					companyChooseLayout.setVisibility(View.VISIBLE);
				} else {
					companyChooseLayout.setVisibility(View.GONE);
				}
			} else {
				companyChooseLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The dialog is created once with a default message and then reused, so each call only changes
	 * its message and shows it again.
	 */
	public void showProgress(String message) {
		if(progressDialog==null){
			progressDialog= ProgressDialog.show(this, null, "正在登录...", false, false);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	/**
	 * Does nothing if no dialog was ever created.
	 */
	public void dismissProgress(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_btn:
			startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.forget_pwd:
			startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.login_btn:
			// While the progress dialog is showing, further login clicks are ignored, so no second
			// request is started.
			if (progressDialog != null && progressDialog.isShowing()) {
				break;
			}
			String userName = phoneEdit.getText().toString();
			String pws = passwordEdit.getText().toString();
			if (System.currentTimeMillis() - lastClickTime > 2000) {
				if (TextUtils.isEmpty(userName)) {
					ToastUtil.showCenter(this, getString(R.string.mobile_cannot_be_empty));
					lastClickTime = System.currentTimeMillis();
				} else if(!FormatValidator.isPhoneNumber(userName)){
					ToastUtil.showCenter(this, getString(R.string.illegal_mobile));
					lastClickTime = System.currentTimeMillis();
				} else if (TextUtils.isEmpty(pws)) {
					ToastUtil.showCenter(this, getResources().getString(R.string.pwd_cannot_be_empty));
					lastClickTime = System.currentTimeMillis();
				} else if(pws.length()<6) {
					ToastUtil.showCenter(this, getString(R.string.pwd_format));
				}else {
					showProgress("正在登录...");
					// Example: with the chooser hidden and companyId 0, the company list is
					// fetched first; with the chooser visible, or with both a company name and a
					// non-zero id set, the login is posted directly.
					if (!companyChooseLayout.isShown()&&(companyName==null||companyId==0)) {
						requestCompanyList();
					} else {
						requestLogin();
					}
				}
			}
			break;
		// The password is checked first because requestCompanyList sends it together with the
		// mobile number.
		case R.id.rl_login_company_choose:	
			pws = passwordEdit.getText().toString();
			if(TextUtils.isEmpty(pws)){
				ToastUtil.showCenter(this, getResources().getString(R.string.pwd_cannot_be_empty));
			} else if(pws.length()<6) {
				ToastUtil.showCenter(this, getString(R.string.pwd_format));
			}else {
				showProgress("正在获取公司列表。。。");
				requestCompanyList();
			}
			break;
		case R.id.eye:
			togglePasswordVisibility();
			break;
		case R.id.imgbtn_clearmobile:
			phoneEdit.setText("");
			clearMobileButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.imgbtn_clearpwd:
			passwordEdit.setText("");
			clearPwdButton.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出选择公司对话框
	 */
	final void showChooseCompanyDialog() {
		// Saves the list size as the company count, which init reads to decide whether the chooser
		// is shown.
		XiaoYiDaApplication.getInstance().setCompanyCount(companies.size());
		ChooseCompanyDialog dialog = new ChooseCompanyDialog(this, companies);
		dialog.setCancelable(true);
		dialog.setOnCompanyChoose(new LoginCompanyChooseListener(this));
		dialog.show();
		// Pre-selects the current company only when one is known, so an id of 0 leaves nothing
		// checked.
		if(companyId!=0){
			dialog.checkCompany(companyId);
		}
	}
  
	final void requestLogin() {
		String userName = phoneEdit.getText().toString();
		String pws = passwordEdit.getText().toString();
		// companyId is sent as a string, so an unset id goes out as "0".
		LoginRequestBean requestBean = new LoginRequestBean(userName, companyId+"", pws);
		
		okHttpClient.requestPost(LoginResultBean.class, requestBean, new LoginCallback(this), "login");
	}
	
	/**
	 * 获取公司列表
	 */
	private void requestCompanyList() {
		// Unlike the reset-password screen, this request also carries the password.
		CompanyListRequestBean requestBean = new CompanyListRequestBean(phoneEdit.getText().toString());
		requestBean.setPassword(passwordEdit.getText().toString());
		okHttpClient.requestPost(CompanyListResultBean.class, requestBean, new LoginCompanyListCallback(this), "login");
	}
	/** 密码显示隐藏切换 */
	private void togglePasswordVisibility() {
		if (passwordVisible) {
			eyeIcon.setImageResource(R.drawable.login_eyes_invisibility_icon);
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordVisible = false;
		} else {
			eyeIcon.setImageResource(R.drawable.login_eyes_visibility_icon);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordVisible = true;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Branches on resultCode alone and ignores requestCode. A RESULT_OK result must carry
	    // extras with companyName and companyId, which update the field, the application and the
	    // label.
	    switch(resultCode) {
		case RESULT_OK: {
			Bundle bundle = data.getExtras();
			
			companyName = bundle.getString("companyName");
			companyId = bundle.getLong("companyId");
			XiaoYiDaApplication.getInstance().setCompanyName(companyName);
			companyNameView.setText(companyName);
			companyNameView.setTextColor(this.getResources().getColor(android.R.color.black));
			System.out.println("companyName------->"+companyName);
		}	
	    }
	    
	    
	}
	
	/**
	 * Walks the application's activity list from the end, finishes each entry that is not a
	 * LoginActivity, and then empties the list.
	 */
	private class FinishOtherActivitiesThread extends Thread {
		@Override
		public void run() {
			super.run();
			List<Activity> activitys = XiaoYiDaApplication.getInstance().getActivitys();
			if(activitys!=null){
				for(int i=activitys.size()-1;i>=0;i--){
					if(!(activitys.get(i) instanceof LoginActivity)){
						activitys.get(i).finish();
					}
				}
				// The list is emptied after the loop, which also drops any LoginActivity entries
				// from it.
				activitys.clear();
			}
		}
	}
   
}
