/*
 * Shows the signed-in user's profile for editing and sends the edited values to the server as a
 * POST update. onCreate builds the image options and focus listener, then init binds the views to
 * the stored person info and sets up the title bar, then fillInfo rewrites most fields from the
 * same source. Saving runs the title-bar checks and then saveInfo. A new avatar goes from the
 * chooser activity to the system crop screen, and then to display and upload. imagePath and
 * imageUri are written by cropImage and read back in onActivityResult, and task results are passed
 * to handler as messages.
 */
package com.pelrerex.xyd.activity.my;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.bean.request.PersonInfoUpdateRequest;
import com.pelrerex.xyd.bean.result.PersonInfoSaveResultBean;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ChooseSexDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.FormatValidator;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

/**
 * @描述 编辑联系人资料页面
 */
public class PersonInfoModifyActivity extends BaseActivity {
    EditText nameEdit;
    EditText nickNameEdit;
    EditText emailEdit;
    EditText positionEdit;
    EditText wechatEdit;
    EditText qqEdit;
    EditText introduceEdit;
    EditText specialtyEdit;
    EditText telEdit;
    TextView phoneText;
    TextView sexText;
    DisplayImageOptions imageOptions;
    String iconUrl;
    /**
     * Sex code sent by saveInfo. It starts from the stored person info, and the sex dialog
     * listener may change it later.
     */
    int sex;
    private ProgressDialog progressDialog;
    private MyHandler<PersonInfoModifyActivity> handler;
    ImageView headImage;
    private RelativeLayout headView;
    private RelativeLayout rootLayout;
    private ScrollView scrollView;
    TitleBar titleBar;
    /**
     * imagePath and imageUri are set together in cropImage and read only when the CROP_IMAGE
     * result arrives, so they must survive until the crop screen returns.
     */
    private String imagePath;
    private Uri imageUri;
    /**
     * Request codes that onActivityResult uses to tell the chooser result (1) from the crop result
     * (4).
     */
    private static final int SELECT_IMAGE = 1;
    private static final int CROP_IMAGE = 4;
    private View.OnFocusChangeListener focusListener;
    private LinearLayout detailsLayout;// 编辑详情部分
    private EditText[] editFields;
    private TextView departmentText;
    private RelativeLayout sexLayout;
    /**
     * Set when the launching intent carries an "isFirst" extra, whatever its value. It hides the
     * detail section, picks the MAIN title style and blocks the back key.
     */
    boolean isFirst = false;
    private TextView hintText;
    private TextView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// 主界面或者第一次登陆传递过来的参数
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_person_msg);
	Bundle bundle = getIntent().getExtras();
	if (bundle != null && bundle.containsKey("isFirst")) {
	    isFirst = true;
	}
	// Loading, empty-URI and failure all show the same default head drawable. The image is drawn
	// with rounded corners of radius 10 and decoded as RGB_565.
	imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.def_head_rec)
		.showImageForEmptyUri(R.drawable.def_head_rec).showImageOnFail(R.drawable.def_head_rec)
		.displayer(new RoundedBitmapDisplayer(10)).cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	// This must be built before init, because init attaches it to every edit field. imageOptions
	// is also built first, because init uses it to display the head image.
	focusListener = new PersonInfoFocusChangeListener(this);
	init();
	// fillInfo runs after init, so when person info exists its values replace those init wrote.
	// For example, telEdit ends up holding getWorkTel rather than getHomeTel.
	fillInfo();
	// Paired with the unregister in onDestroy.
	EventBus.getDefault().register(this);
    }

    final void showSexDialog() {
	ChooseSexDialog dialog = new ChooseSexDialog(this);
	// Touching outside the dialog does not close it, so the user closes it through its own
	// controls. The choice reaches SexSelectListener.
	dialog.setCanceledOnTouchOutside(false);
	dialog.setOnChooseSexListener(new SexSelectListener(this));
	dialog.show();
    }

    public void showPasswordDialog() {

	 AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("欢迎登录销易达，前往修改密码？");
		builder.setTitle("提示");
		builder.setPositiveButton("是",new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// This starts the password screen without finishing this activity, so returning
				// from it lands back here.
				Intent intent = new Intent(PersonInfoModifyActivity.this,AlterPasswordActivity.class);
				startActivity(intent);
				
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		});
		builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// During first login the back key is swallowed, so the user leaves through the title bar
	// instead.
	if (keyCode == KeyEvent.KEYCODE_BACK && isFirst) {
	    // 第一次登陆时屏蔽返回键
	    return true;
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	EventBus.getDefault().unregister(this);
    }

    /**
     * 保存数据时显示的progress dialog
     */
    private void showSaveProgress() {
	// The dialog is created once and reused. Later calls only show it again, and it cannot be
	// cancelled by back or an outside touch.
	if (progressDialog == null) {
	    progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...", false, false);
	    progressDialog.setCancelable(false);
	    progressDialog.setCanceledOnTouchOutside(false);
	}
	progressDialog.show();
    }

    final void dismissSaveProgress() {
	progressDialog.dismiss();
    }

    @Override
    protected void init() {
	departmentText = (TextView) findViewById(R.id.tv_department);
	DepartmentMsgHelper helper = DepartmentMsgHelper.getInstance(this);
	// The department name comes first from the local department table, looked up by the user's
	// dept id. If no row is found, it falls back to the name stored on the person info.
	DepartmentInfo departmentInfo = helper.getDepartmentById(XiaoYiDaApplication.getInstance()
		.getPersonInfo().getDeptId());
	if (departmentInfo != null) {
	    departmentText.setText(departmentInfo.getOrgName());
	} else {
	    departmentText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getDeptName());
	}
	sexLayout = (RelativeLayout) findViewById(R.id.user_sex_view);
	sexText = (TextView) findViewById(R.id.tv_sex);
	detailsLayout = (LinearLayout) findViewById(R.id.linear_details);
	rootLayout = (RelativeLayout) findViewById(R.id.relay_edt_minfo_root);
	scrollView = (ScrollView) findViewById(R.id.scroll_edit_myinfos);
	headView = (RelativeLayout) findViewById(R.id.head_view);
	headImage = (ImageView) findViewById(R.id.comp_head);
	phoneText = (TextView) findViewById(R.id.et_phone);
	phoneText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getMobile());
	telEdit = (EditText) findViewById(R.id.et_tel);
	telEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getHomeTel());
	nameEdit = (EditText) findViewById(R.id.et_name);
	nameEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
	nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
	nickNameEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getNickName());
	emailEdit = (EditText) findViewById(R.id.et_email);
	emailEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getEmail());
	positionEdit = (EditText) findViewById(R.id.et_position);
	positionEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getPosition());
	wechatEdit = (EditText) findViewById(R.id.et_wechat);
	wechatEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getWechat());
	qqEdit = (EditText) findViewById(R.id.et_tencentQq);
	qqEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getTencentQq());
	introduceEdit = (EditText) findViewById(R.id.et_person_introduce);
	introduceEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getPersonIntroduce());
	specialtyEdit = (EditText) findViewById(R.id.et_person_specialty);
	specialtyEdit.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getPersonSpecialty());
	sex = XiaoYiDaApplication.getInstance().getPersonInfo().getSex();
	// Only a sex code of 1 shows male. Every other value, including 0, shows female.
	sexText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getSex() == 1 ? R.string.male
		: R.string.female);
	nameEdit.setOnFocusChangeListener(focusListener);
	nameEdit.addTextChangedListener(new ProfileNameWatcher(this));
	nickNameEdit.setOnFocusChangeListener(focusListener);
	emailEdit.setOnFocusChangeListener(focusListener);
	positionEdit.setOnFocusChangeListener(focusListener);
	wechatEdit.setOnFocusChangeListener(focusListener);
	qqEdit.setOnFocusChangeListener(focusListener);
	introduceEdit.setOnFocusChangeListener(focusListener);
	specialtyEdit.setOnFocusChangeListener(focusListener);
	telEdit.setOnFocusChangeListener(focusListener);
	editFields = new EditText[] { nameEdit, nickNameEdit, emailEdit, positionEdit, wechatEdit,
		qqEdit, introduceEdit, specialtyEdit, telEdit };
	handler = new MyHandler<PersonInfoModifyActivity>(this);
	if (XiaoYiDaApplication.getInstance().getPersonInfo() != null) {
	    iconUrl = XiaoYiDaApplication.getInstance().getPersonInfo().getIconUrl();
	}

	ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(iconUrl), headImage, imageOptions);
	titleBar = (TitleBar) findViewById(R.id.person_msg_titlebar);
	// On first login the MAIN style is used and the details section is hidden, so only the basic
	// fields are editable. Otherwise the NO_ACTION style is used and details are shown.
	int style  = isFirst ? TitleBar.Style.MAIN :TitleBar.Style.NO_ACTION;
	if(isFirst){
	
		  detailsLayout.setVisibility(View.GONE);
	}else{
		 detailsLayout.setVisibility(View.VISIBLE);
	
	}

	titleBar.setDisplayName("个人信息",null,"保存",style, new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// The checks run in order and stop at the first failure, each showing a centred toast.
		// Name must be non-blank. A non-blank email must have no Chinese character and must match
		// isValidEmail. A non-blank phone must pass FormatValidator.isTelephone. A non-blank
		// WeChat id must be at least 6 characters, counted on the untrimmed text.
		if (view.getId() == R.id.title_tv_right) {
		    if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtil.showCenter(getApplicationContext(),
				getResources().getString(R.string.name_cannotbe_empty));
		    } else if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())
			    && (containsChinese(emailEdit.getText().toString().trim()) || !isValidEmail(emailEdit
				    .getText().toString().trim()))) {
			ToastUtil.showCenter(getApplicationContext(),
				getResources().getString(R.string.illegal_email));
		    } else if (!TextUtils.isEmpty(telEdit.getText().toString().trim())
			    && !FormatValidator.isTelephone(telEdit.getText().toString().trim())) {
			ToastUtil.showCenter(getApplicationContext(), "电话号码格式不对");
		    } else if (!TextUtils.isEmpty(wechatEdit.getText().toString().trim())
			    && wechatEdit.getText().toString().length() < 6) {
			ToastUtil.showCenter(getApplicationContext(),
				getResources().getString(R.string.illegal_wechat));

		    } else {
			saveInfo();
		    }
		} else {
		    // Any other title-bar view closes the page with the exit animation and saves nothing.
		    setOutAnim(true);
		    finish();
		}

	    }
	});
	// The save button starts hidden.
	titleBar.setRightButtonVisibility(false);
	headView.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View arg0) {
		Intent intent = new Intent(getApplicationContext(), ChooseUserHeadimgActivity.class);
		// The chooser's result comes back in onActivityResult under SELECT_IMAGE, with the picked
		// file path in the "path" extra.
		startActivityForResult(intent, SELECT_IMAGE);
		overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	    }
	});
	emailEdit.setClickable(true);
	sexLayout.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		showSexDialog();
	    }
	});
    }

    public void saveInfo() {
	// The progress dialog is shown before the request is built, and it stays up until something
	// calls dismissSaveProgress.
	showSaveProgress();
	PersonInfoUpdateRequest request = new PersonInfoUpdateRequest();
	// iconUrl holds the stored icon URL unless something has changed it since init.
	request.setIconUrl(iconUrl); // icon_url
	request.setName(nameEdit.getText().toString());// 联系人名称
	request.setPosition(positionEdit.getText().toString());// 联系人职位
	request.setEmail(emailEdit.getText().toString());// 联系人邮箱
	// Mobile, company id, user id and dept id come from the application state rather than from the
	// form, so the user cannot edit them here.
	request.setMobile(XiaoYiDaApplication.getInstance().getMobile());// 联系人电话
	request.setCompanyId(XiaoYiDaApplication.getInstance().getCompanyId());// 所属企业id
	request.setSex(sex);
	request.setWorkTel(phoneText.getText().toString());// 工作电话
	request.setId(XiaoYiDaApplication.getInstance().getPersonInfo().getId());

	// 编辑资料的内容
	request.setNickName(nickNameEdit.getText().toString());
	request.setWechat(wechatEdit.getText().toString());
	request.setTencentQq(qqEdit.getText().toString());
	request.setPersonIntroduce(introduceEdit.getText().toString());
	request.setPersonSpecialty(specialtyEdit.getText().toString());
	// The work phone is set twice, first from phoneText and then from telEdit.
	request.setWorkTel(telEdit.getText().toString());
	request.setDeptId(XiaoYiDaApplication.getInstance().getPersonInfo().getDeptId());
	// This relative endpoint path is combined by the HTTP client with its base address. The
	// response is parsed as PersonInfoSaveResultBean and delivered to PersonInfoSaveListener.
	request.setUrl("cm/cmUserXyd/update");// 个人资料保存
	okHttpClient.requestPost(PersonInfoSaveResultBean.class, request, new PersonInfoSaveListener(this),
		null);
    }

    public void uploadImage(String path) {
	showSaveProgress();
	// This uses the same progress dialog as saving, so the user cannot interact while the file
	// uploads.
	AsycHttpUtils.getInstance().upLoadFile(path, new AvatarUploadListener(this));
    }

    protected void cropImage(File file) {
	Uri uri = Uri.fromFile(file);
	imagePath = file.getPath();
	// This asks the system crop screen for a square (aspect 1:1) JPEG of 200 by 200 pixels.
	final Intent intent = new Intent("com.android.camera.action.CROP");
	intent.setDataAndType(uri, "image/*");
	imageUri = uri;
	intent.putExtra("crop", "true");
	intent.putExtra("aspectX", 1);
	intent.putExtra("aspectY", 1);
	int imgSize = 200;
	intent.putExtra("outputX", imgSize);
	intent.putExtra("outputY", imgSize);
	intent.putExtra("scale", true);

	// The output goes to the same URI as the input, so the cropped image replaces the chosen file.
	// With return-data false, no bitmap comes back in the intent, so the CROP_IMAGE branch reads
	// the file through imageUri and imagePath instead.
	intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	intent.putExtra("return-data", false);
	intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	intent.putExtra("noFaceDetection", true);
	startActivityForResult(intent, CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Cancelled or failed results are ignored, so the avatar and the stored paths stay as they
	// were.
	if (resultCode == RESULT_OK) {
	    switch (requestCode) {
	    case SELECT_IMAGE:
		String path = data.getExtras().getString("path");
		File file = new File(path);
		cropImage(file);
		break;
	    case CROP_IMAGE:
		// The cropped file is shown right away from its local URI, and then uploadImage sends the
		// same file.
		ImageLoader.getInstance().displayImage(imageUri.toString(), headImage, imageOptions);
		uploadImage(imagePath);
		break;

	    default:
		break;
	    }
	}
    }

    public void fillInfo() {// 填充编辑资料的内容,全总资料的内容
	PersonInfo personInfo = XiaoYiDaApplication.getInstance().getPersonInfo();
	// If there is no stored person info, the fields keep whatever init set.
	if (personInfo != null) {
	    nameEdit.setText(personInfo.getName());
	    nickNameEdit.setText(personInfo.getNickName());
	    emailEdit.setText(personInfo.getEmail());
	    positionEdit.setText(personInfo.getPosition());
	    wechatEdit.setText(personInfo.getWechat());
	    qqEdit.setText(personInfo.getTencentQq());
	    introduceEdit.setText(personInfo.getPersonIntroduce());
	    specialtyEdit.setText(personInfo.getPersonSpecialty());
	    phoneText.setText(XiaoYiDaApplication.getInstance().getMobile());
	    telEdit.setText(personInfo.getWorkTel());
	}
    }

    @Override
    public void onTaskResult(TaskResult result) {
	// The task result is wrapped in a Message whose what is the task id, so handler can tell tasks
	// apart. The result is then handled through handler rather than inside this callback.
	Message message = new Message();
	message.what = result.taskId;
	message.obj = result;
	handler.sendMessage(message);
    }

    /**
     * 验证邮箱
     */
    public static boolean isValidEmail(String email) {
	// matches() requires the whole string to be the address, so text around an address-like part
	// fails this check.
	String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
	Pattern p = Pattern.compile(regex);
	Matcher m = p.matcher(email);
	return m.matches();
    }

    public static boolean containsChinese(String str) {
	String regex = "[\u4e00-\u9fa5]";
	Pattern p = Pattern.compile(regex);
	Matcher m = p.matcher(str);
	return m.find();
    }
}
