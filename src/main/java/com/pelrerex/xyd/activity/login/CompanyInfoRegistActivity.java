/*
 * Collects a new company's details after registration and saves them to the server. Industry and
 * size come from ChooseProfessionActivity and ChooseCompanySizeActivity, started for a result with
 * request codes 1 and 2. onActivityResult stores their answers in fields that are read at save
 * time. Save checks the form, shows a progress dialog the user cannot dismiss, and posts a
 * CompanyInfoUpdateRequest. onTaskResult posts results to the handler, and handleMessage closes
 * the dialog and opens MainActivity on success.
 */
package com.pelrerex.xyd.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.request.CompanyInfoUpdateRequest;
import com.pelrerex.xyd.bean.result.CompanyInfoUpdateResult;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.AddressPickerDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.FormatValidator;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.regex.Pattern;

/**
 * 注册后  公司信息补充
 */
public class CompanyInfoRegistActivity extends BaseActivity implements android.view.View.OnClickListener {
	String companySize;
	String mobile;
	EditText emailEdit;
	EditText positionEdit;
	EditText telEdit;
	EditText legalPersonEdit;
	EditText introduceEdit;
	EditText nameEdit;
	EditText shortNameEdit;
	EditText addressEdit;
	EditText faxEdit;
	TextView cityView;
	TextView provinceView;
	TextView areaView;
	private TextView industryView;
	/**
	 * Comma-separated row indices from the profession picker, such as "0,3". They are sent back to
	 * the picker to preselect rows and are turned into first characters of industry names on save.
	 */
	String professionIds;
	TextView dimensionsView;
	TextView mobileView;
	TextView companyNameView;
	private LinearLayout addressLayout;
	private String dimensions;
	/**
	 * Taken from the "id" extra in init; the save request takes its id from the application
	 * singleton instead.
	 */
	private String companyId;
	private MyHandler<CompanyInfoRegistActivity> handler;
	public CompanyInfoRegistActivity() {
	}
	/**
	 * onActivityResult tells the two pickers' replies apart by these codes, so the two values must
	 * stay different.
	 */
	private final int professionRequestCode = 1,sizeRequestCode=2;
	/**
	 * Set when saving starts and cleared in handleMessage once the reply arrives.
	 */
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_company_msg_register);
		init();
	}

	/**
	 * Opens the address picker seeded with the province, city and area currently shown, and a
	 * CompanyInfoAddressListener receives the choice.
	 */
	private void pickAddress() {
		AddressPickerDialog dialog = new AddressPickerDialog(this, provinceView.getText().toString(), cityView
				.getText().toString(), areaView.getText().toString());
		dialog.setOnAddressChooseListener(new CompanyInfoAddressListener(this));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	private RelativeLayout tradeNameView,bigNameView;
	@Override
	protected void init() {
		companyNameView = (TextView) findViewById(R.id.et_company_name);
		nameEdit = (EditText) findViewById(R.id.et_name);
		mobileView = (TextView) findViewById(R.id.et_mobile);
		emailEdit = (EditText) findViewById(R.id.et_email);
		positionEdit = (EditText) findViewById(R.id.et_position);
		addressEdit = (EditText) findViewById(R.id.et_address);
		telEdit = (EditText) findViewById(R.id.et_tel);
		provinceView = (TextView) findViewById(R.id.tv_province);
		cityView = (TextView) findViewById(R.id.tv_city);
		areaView = (TextView) findViewById(R.id.tv_area);
		faxEdit = (EditText) findViewById(R.id.et_fax);
		shortNameEdit=(EditText) findViewById(R.id.et_short_name);
		legalPersonEdit=(EditText) findViewById(R.id.et_legalPerson);
		introduceEdit=(EditText) findViewById(R.id.comp_code_edit);
		industryView = (TextView) findViewById(R.id.tv_industry_register);
		
		dimensionsView=(TextView) findViewById(R.id.tv_dimensions_register);
		addressLayout = (LinearLayout) findViewById(R.id.lin_choose_addressdialog);
		handler = new MyHandler<CompanyInfoRegistActivity>(this);
		if (getIntent().getExtras() != null) {

			mobile = getIntent().getExtras().getString("mobile");
			mobileView.setText(mobile);

		}
		TitleBar titlebar = (TitleBar) findViewById(R.id.company_msg_titlebar);
		companyId = getIntent().getStringExtra("id");
		titlebar.setDisplayName("企业资料", null, "保存", TitleBar.Style.MAIN, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.title_tv_right:
					// The checks run in order, and the first failure shows its message and stops
					// the save. Company name, short name and person name are required; phone, fax
					// and email are checked only when they are filled in.
					if (companyNameView.getText().toString().trim().length() == 0) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.company_cannot_be_empty), Toast.LENGTH_SHORT).show();
						
					} else  
						if(shortNameEdit.getText().toString().trim().length() == 0){
							Toast.makeText(getApplicationContext(), "企业简称不能为空", Toast.LENGTH_SHORT).show();
							
						}
					 else if(nameEdit.getText().toString().trim().length() == 0){
						Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
					}else if(!TextUtils.isEmpty(telEdit.getText().toString().trim()) && !FormatValidator.isTelephone(telEdit.getText().toString().trim())) {
						ToastUtil.showCenter(getApplicationContext(), getResources().getString(R.string.illegal_telephone));
					}else if(!TextUtils.isEmpty(faxEdit.getText().toString().trim()) && !FormatValidator.isTelephone(faxEdit.getText().toString().trim())) {
						ToastUtil.showCenter(getApplicationContext(), getResources().getString(R.string.illegal_fax));
					} else if (!TextUtils.isEmpty(emailEdit.getText().toString().trim()) && (containsChinese(emailEdit.getText().toString().trim()) || !isValidEmail(emailEdit.getText().toString().trim()))) {
						ToastUtil.showCenter(getApplicationContext(), getResources().getString(R.string.illegal_email));
					}
					else {
						// The back key and outside touches cannot cancel this dialog, so it stays
						// until handleMessage receives the update reply.
						progressDialog = ProgressDialog.show(CompanyInfoRegistActivity.this, null, "正在保存，请稍等...", false ,false);
						progressDialog.setCancelable(false);
						progressDialog.setCanceledOnTouchOutside(false);
						CompanyInfoUpdateRequest reqBean=new CompanyInfoUpdateRequest();
						reqBean.setOrgName(companyNameView.getText().toString());
						reqBean.setCreaterName(nameEdit.getText().toString());
						reqBean.setCreaterMobile(mobileView.getText().toString());
						reqBean.setCreaterEmail(emailEdit.getText().toString());
						reqBean.setCreaterPosition(positionEdit.getText().toString());
						reqBean.setShortName(shortNameEdit.getText().toString());
						reqBean.setDetailAddress(addressEdit.getText().toString());
						reqBean.setAddProvince(provinceView.getText().toString());
						reqBean.setAddCity(cityView.getText().toString());
						reqBean.setAddArea(areaView.getText().toString());
						reqBean.setTel(telEdit.getText().toString());
						reqBean.setFax(faxEdit.getText().toString());
						reqBean.setLegalPerson(legalPersonEdit.getText().toString());
						reqBean.setIntroduce(introduceEdit.getText().toString());
						reqBean.setId(XiaoYiDaApplication.getInstance().getCompanyId());
						
						// 将选中的行业序号转换为各行业名称的首字符，以逗号分隔
						StringBuilder sb=new StringBuilder();
						if(!TextUtils.isEmpty(professionIds)){
							String[] arr = professionIds.split(",");
							if (arr != null && arr.length > 0) {
								String[] arr2=getResources().getStringArray(R.array.profession);
								// The output follows the array's order, not the order of the ids.
								// "2,0" gives the first character of entry 0, a comma, then the
								// first character of entry 2. An id repeated in the list is
								// appended twice, and ids past the end of the array are ignored.
								for (int i=0;i<arr2.length;i++) {
									String firstChar=arr2[i].substring(0, 1);
									for (String s : arr) {
										if(s.equals(i+"")){
											// The comma goes only between entries, so a single
											// match gives one character and no match gives an
											// empty string.
											if(sb.length()>0)
											sb.append(",");
											sb.append(firstChar);
										}
									}
								}
								}
						}
						reqBean.setIndustry(sb.toString());
						// The size is read from the label, which onActivityResult fills from the
						// size picker.
						reqBean.setDimensions(dimensionsView.getText().toString());
						okHttpClient.requestPost(CompanyInfoUpdateResult.class, reqBean, new CompanyInfoUpdateResponseListener(CompanyInfoRegistActivity.this), null);
					}
					break;
				default:
					setOutAnim(true);
					finish();
					break;
				}

			}
		});
		tradeNameView=(RelativeLayout) findViewById(R.id.trade_name_view_register);
		bigNameView=(RelativeLayout) findViewById(R.id.big_name_view_register);
		tradeNameView.setOnClickListener(this);
		bigNameView.setOnClickListener(this);
		
		// Fills in the company name from the "companyname" extra when the intent has extras.
		if (getIntent().getExtras() != null) {
			String companyName = getIntent().getExtras().getString("companyname");
			companyNameView.setText(companyName);
		}
		addressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickDefaultAddress();
			}
		});
	}

	/**
	 * Opens the address picker at a fixed default province, city and district instead of the
	 * values on screen; a CompanyInfoAddressPickListener receives the choice.
	 */
	final void pickDefaultAddress() {
		AddressPickerDialog dialog = new AddressPickerDialog(this, "浙江", "杭州", "西湖");
		dialog.setOnAddressChooseListener(new CompanyInfoAddressPickListener(this));
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Lets the base class handle the message first, then acts only on COMPANY_INFO_UPDATE. The
	 * progress dialog is closed in both outcomes. A success opens MainActivity and finishes this
	 * screen. A failure shows the error code and message as code:message and leaves the form open
	 * for another try.
	 */
	@Override
	public void handleMessage(BaseActivity activity, Message msg) {
		super.handleMessage(activity, msg);
		if(msg.what == MessageCodes.COMPANY_INFO_UPDATE) {
			if(progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			TaskResult result = (TaskResult)msg.obj;
			if(result.success) {
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				finish();
			} else {
				Toast.makeText(this, String.format("%d:%s",result.errorCode, result.errorMessage), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onTaskResult(TaskResult result) {
		// Hands the result to handleMessage through the handler. taskId chooses the branch
		// there.
		Message msg = new Message();
		msg.what = result.taskId;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it cannot leave the form; title bar clicks other than save
		// still finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 屏蔽返回键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.trade_name_view_register) {
			Intent intent = new Intent(this,ChooseProfessionActivity.class);
			// The current picks are sent only when there are some, so the picker opens with them
			// already checked.
			if (professionIds != null && professionIds.length() > 0) {
				intent.putExtra("value", professionIds);
			}
			startActivityForResult(intent, professionRequestCode);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			
		}else if (v.getId() == R.id.big_name_view_register) {
			Intent intent = new Intent(this,ChooseCompanySizeActivity.class);
			
			// Always sends the size text on screen, which the size picker compares with its
			// entries to check one.
			intent.putExtra("dimensions", dimensionsView.getText().toString());
			
			startActivityForResult(intent, sizeRequestCode)	;
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);	
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are used, so a cancelled picker leaves the fields as they were.
		// The profession picker's names come back under "decribes" and its indices under "value".
		switch (resultCode) {
		case RESULT_OK:

			Bundle extras = data.getExtras();
			switch (requestCode) {
			case professionRequestCode:
				industryView.setText(extras.getString("decribes"));
				professionIds = extras.getString("value");
				break;
				
			case sizeRequestCode:
				
				companySize =extras.getString("companySize");
				this.dimensions=companySize;
				dimensionsView.setText(companySize);
				break;

			}
			break;
		}
	}
	/**
	 * Example: "a.b@x-y.com" matches as a, .b, @, x, -y, then .com. "a@b" fails because a dot and
	 * another word must follow the domain. The pattern is compiled again on every call.
	 */
	public static boolean isValidEmail(String email) {

		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

		// matches() accepts the text only if the pattern covers the whole string.
		return p.matcher(email).matches();

	}
	
	/**
	 * Returns true if any character anywhere in the string is between U+4E00 and U+9FA5; find()
	 * needs only one such character.
	 */
	public static boolean containsChinese(String key) {

		Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");

		return p.matcher(key).find();

	}
}
