/*
 * When created, the screen builds its image options, binds its views, registers with EventBus and
 * requests the company details for the application's company id. The pickers it opens return
 * through onActivityResult, keyed by request code. A logo is first sent to a crop screen (request
 * 7) and then uploaded with tag 1, while a company image is shown and uploaded at once with tag 2.
 * Uploading and saving share the one progressDialog field. Results given to onTaskResult are
 * forwarded through MyHandler to handleMessage, which acts only on SAVE_COMPANY_INFO.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.ChooseTypeActivity;
import com.pelrerex.xyd.activity.login.ChooseCompanySizeActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.bean.request.GetDepartInfoRequest;
import com.pelrerex.xyd.bean.result.GetDepartInforResult;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.AddressPickerDialog;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ListUtils;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Company-profile screen. It loads the current company info, lets the user pick industry, size,
 * address, logo and company image, and saves through the title-bar listener in
 * CompanyInfoTitleBarClickListener.
 */
public class SaveCompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    LoadingController loadingView;
    private TitleBar titleBar;
    TextView companyNameView;// 公司名称
    TextView nameView,mobileView,emailView,positionView;// 姓名，联系方式，邮箱
    TextView shortNameView;
    EditText addressEdit,faxEdit,legalPersonEdit,introduceEdit;//企业地址，传真，法人，简介
    TextView telEdit;//企业电话
    TextView industryView,dimensionsView;//行业类别，企业规模
    TextView tvProvince,tvCity,tvArea;
    private LinearLayout addressLayout;
    private RelativeLayout companyHeadLayout,tradeNameLayout,bigNameLayout,companyImageLayout;
    /**
     * The four arrow icons, filled in init; setEditable shows or clears all of them together.
     */
    private ImageView[] arrowImages;
    ImageView companyHead,companyImage;
    CompanyInfo companyInfo;
    DisplayImageOptions imageOptions;
    /**
     * Both are sent in the save request; iconUrl is also what displayCompanyIcon loads into
     * companyHead.
     */
    String iconUrl,businessCardIcon;

    /**
     * industry is the string sent in the save request; companySize is set from the size picker's
     * result.
     */
    String industry,companySize;//行业类别，企业规模

    /**
     * Shared by the save click, uploadFile and handleMessage; handleMessage sets it back to null
     * after a save so that showProgressDialog builds a new one.
     */
    ProgressDialog progressDialog;
    private MyHandler<SaveCompanyInfoActivity> handler;
    
    // 所属行业
    ArrayList<String> typeList;// 行业列表
    /**
     * Passed to ChooseTypeActivity as the preselection, and replaced by that screen's returned
     * list.
     */
    ArrayList<String> chooseList;// 已选行业列表

    //选择行业请求Code
    private final int REQUEST_INDUSTRY = 1;
    //选择企业规模请求Code
    private final int REQUEST_COMPANY_SIZE = 2;
    //更换Logo请求Code
    private final int REQUEST_HEAD_IMAGE = 3;
    //更换企业图片请求Code
    private final int REQUEST_COMPANY_IMAGE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// typeList made here is replaced in init by the profession array.
    	typeList = new ArrayList<String>();
    	chooseList = new ArrayList<String>();
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_company_msg_save);

    	// The company logo drawable stands in while loading, for an empty URI and on failure;
    	// corners are rounded with radius 10 and RGB_565 uses 2 bytes per pixel instead of
    	// ARGB_8888's 4.
    	imageOptions = new DisplayImageOptions.Builder()
    	.showImageOnLoading(R.drawable.company_logo)
    	.showImageForEmptyUri(R.drawable.company_logo)
    	.showImageOnFail(R.drawable.company_logo)
    	.cacheInMemory(true).cacheOnDisk(true)
    	.considerExifParams(true)
    	.displayer(new RoundedBitmapDisplayer(10))
    	.bitmapConfig(Bitmap.Config.RGB_565)
    	.build();
    	// init must follow setContentView because it looks up views in that layout.
    	init();
    	// Registration lets toTakeCamera receive "com.pelrerex.crop.header" events; onDestroy
    	// unregisters.
    	EventBus.getDefault().register(this);
    	loadDepartInfo();
    }
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
		// Without this the bus would keep a reference to the destroyed activity and keep
		// delivering events to it.
		EventBus.getDefault().unregister(this);
	}
    
    /**
     * 请求获得部门详情接口
     */
    public void loadDepartInfo(){
    	// The response is handled by CompanyInfoLoadListener, not by onTaskResult.
    	GetDepartInfoRequest request = new GetDepartInfoRequest();
    	request.setId(XiaoYiDaApplication.getInstance().getCompanyId());
    	okHttpClient.requestPost(GetDepartInforResult.class, request, new CompanyInfoLoadListener(this), null);
    }

    /**
     * 切换企业资料是否可编辑
     */
    void setEditable(boolean editable) {
        // true re-attaches click listeners, enables the fields and shows the right arrows; false
        // disables them and clears the arrows and the province, city and area drawables.
        if (editable) {
            titleBar.setRightText("保存");
            companyHeadLayout.setOnClickListener(this);
            addressLayout.setOnClickListener(this);
            tradeNameLayout.setOnClickListener(this);
            bigNameLayout.setOnClickListener(this);
            companyHeadLayout.setEnabled(true);
            addressLayout.setEnabled(true);
            tradeNameLayout.setEnabled(true);
            bigNameLayout.setEnabled(true);
            companyImageLayout.setEnabled(true);
            addressEdit.setEnabled(true);
            telEdit.setEnabled(true);
            faxEdit.setEnabled(true);
            legalPersonEdit.setEnabled(true);
            introduceEdit.setEnabled(true);
            companyImageLayout.setOnClickListener(this);
            for (ImageView arrow : arrowImages) {
                arrow.setImageResource(R.drawable.ic_arrow_right);
            }
            // Return early so the disabling block below runs only when editable is false.
            return;
        }
        // Listeners are left attached in this branch; disabled views do not deliver clicks, so
        // disabling is enough.
        companyHeadLayout.setEnabled(false);
        addressLayout.setEnabled(false);
        tradeNameLayout.setEnabled(false);
        bigNameLayout.setEnabled(false);
        addressEdit.setEnabled(false);
        telEdit.setEnabled(false);
        faxEdit.setEnabled(false);
        legalPersonEdit.setEnabled(false);
        introduceEdit.setEnabled(false);
        companyImageLayout.setEnabled(false);
        tvProvince.setCompoundDrawables(null, null, null, null);
        tvCity.setCompoundDrawables(null, null, null, null);
        tvArea.setCompoundDrawables(null, null, null, null);
        for (ImageView arrow : arrowImages) {
            arrow.setImageDrawable(null);
        }
    }

	@Override
    protected void init() {
    	loadingView = (LoadingController) findViewById(R.id.company_msg_loading);
    	companyNameView = (TextView) findViewById(R.id.et_company_name);//企业名称
    	nameView = (TextView) findViewById(R.id.et_name);//联系人
    	mobileView = (TextView) findViewById(R.id.et_mobile);//电话
    	emailView = (TextView) findViewById(R.id.et_email);//邮箱
        positionView = (TextView) findViewById(R.id.et_position);//职位
    	shortNameView = (TextView) findViewById(R.id.et_short_name);//企业简称
    	addressEdit = (EditText) findViewById(R.id.et_address);//企业地址
    	telEdit = (EditText) findViewById(R.id.et_tel);//企业电话
    	faxEdit = (EditText) findViewById(R.id.et_fax);//企业传真
    	legalPersonEdit = (EditText) findViewById(R.id.et_legalPerson);//企业法人
    	introduceEdit = (EditText) findViewById(R.id.comp_code_edit);//企业简介
    	industryView = (TextView) findViewById(R.id.tv_industry);//行业类别
    	dimensionsView = (TextView) findViewById(R.id.tv_dimensions);//企业规模
    	//所在城市
    	tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvArea = (TextView) findViewById(R.id.tv_area);
    	addressLayout = (LinearLayout) findViewById(R.id.lin_choose_addressdialog);


       
    	// Full industry list offered to ChooseTypeActivity.
    	typeList = toList(getResources().getStringArray(R.array.profession));
    	handler = new MyHandler<SaveCompanyInfoActivity>(this);
    	titleBar = (TitleBar) findViewById(R.id.company_msg_titlebar);
    	// NO_ACTION style; the right text and other title clicks go to
    	// CompanyInfoTitleBarClickListener.
    	titleBar.setDisplayName("企业资料", null, null, TitleBar.Style.NO_ACTION, new CompanyInfoTitleBarClickListener(this));

    	// The array size must match the four lookups below, because setEditable loops over every
    	// slot.
    	arrowImages = new ImageView[4];
    	arrowImages[0] = (ImageView) findViewById(R.id.comp_head_allow);
        arrowImages[1] = (ImageView) findViewById(R.id.ic_trade_name_allow);
        arrowImages[2] = (ImageView) findViewById(R.id.ic_big_name_allow);
        arrowImages[3] = (ImageView) findViewById(R.id.comp_legal_image_allow);
        
        companyHead = (ImageView) findViewById(R.id.company_head);
        tradeNameLayout = (RelativeLayout) findViewById(R.id.trade_name_view);
        bigNameLayout = (RelativeLayout) findViewById(R.id.big_name_view);

        companyImage = (ImageView) findViewById(R.id.company_image);
        companyHeadLayout = (RelativeLayout) findViewById(R.id.company_head_view);
        companyImageLayout = (RelativeLayout) findViewById(R.id.relay_company_image);
        
        // Attached here so the rows respond before setEditable is ever called.
        tradeNameLayout.setOnClickListener(this);
        bigNameLayout.setOnClickListener(this);
        companyHeadLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        companyImageLayout.setOnClickListener(this);
    }
    
    private void displayCompanyIcon() {
        // A null iconUrl shows the logo drawable through showImageForEmptyUri.
        ImageLoader.getInstance().displayImage(iconUrl, companyHead, imageOptions);
    }

	@Override
	public void handleMessage(BaseActivity activity, Message msg) {
		super.handleMessage(activity, msg);
		// Only save results are handled here; other codes go only to the base class.
		if(msg.what == MessageCodes.SAVE_COMPANY_INFO){
            // Checked because the field may be null or already dismissed by the upload path;
            // clearing it makes showProgressDialog build a fresh dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            	progressDialog = null;
            }

			TaskResult tr = (TaskResult) msg.obj;
			if(tr.success){
				Toast.makeText(SaveCompanyInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				// For example, error code 500 with message "fail" shows "500:fail"; the screen
				// stays open so the user can retry.
				Toast.makeText(SaveCompanyInfoActivity.this, String.format("%d:%s", tr.errorCode, tr.errorMessage), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onTaskResult(TaskResult task) {
		// The task id becomes msg.what, which is what handleMessage compares with
		// SAVE_COMPANY_INFO.
		Message msg = new Message();
        msg.what = task.taskId;
        msg.obj = task;
        handler.sendMessage(msg);
	}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trade_name_view) {// 所属行业
            Intent intent4 = new Intent(SaveCompanyInfoActivity.this, ChooseTypeActivity.class);
            intent4.putExtra("title", "所属行业");
            // Multi-select, capped at 6 entries, starting from the current chooseList.
            intent4.putExtra("max", 6);
            intent4.putStringArrayListExtra("chooselist", chooseList);
            intent4.putStringArrayListExtra("typelist", typeList);
            intent4.putExtra("single", false);// false是多选
            startActivityForResult(intent4, REQUEST_INDUSTRY);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

        } else if (v.getId() == R.id.big_name_view) {// 选择企业规模
            Intent intent = new Intent(this, ChooseCompanySizeActivity.class);
            // The current size text is passed so the picker can start from it.
            intent.putExtra("dimensions", dimensionsView.getText().toString());
            startActivityForResult(intent, REQUEST_COMPANY_SIZE);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if (v.getId() == R.id.company_head_view) {// 企业头像
        	// Logo and company image open the same picker; only request code 3 or 5 tells
        	// onActivityResult which image came back.
        	Intent intent = new Intent(getApplicationContext(), ChooseUserHeadimgActivity.class);            
            startActivityForResult(intent, REQUEST_HEAD_IMAGE);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if(v.getId() == R.id.relay_company_image){
        	 Intent intent = new Intent(getApplicationContext(), ChooseUserHeadimgActivity.class);            
             startActivityForResult(intent, REQUEST_COMPANY_IMAGE);
             overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } 
        else if (v.getId() == R.id.lin_choose_addressdialog) {// 所在城市
            showAddressPicker();// 弹出城市选择的dialog

        }
    }

    /**
     * 上传文件
     */
    public void uploadFile(String path, int thumbTag) {
        // thumbTag is 1 for the logo and 2 for the company image in the callers shown;
        // CompanyLogoUploadListener receives it.
        showProgressDialog();
        AsycHttpUtils.getInstance().upLoadFile(path,new CompanyLogoUploadListener(SaveCompanyInfoActivity.this,thumbTag));
    }

    private void showProgressDialog() {
	    // An existing dialog is reused instead of stacking a second one.
	    if (progressDialog == null) {
	        progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...", false, false);
	        progressDialog.setCancelable(false);
	        progressDialog.setCanceledOnTouchOutside(false);
	    }
        progressDialog.show();
	}

    final void dismissProgressDialog() {
        // progressDialog must not be null here; the field is kept, so a later showProgressDialog
        // reuses this same dialog.
        progressDialog.dismiss();
    }

    /**
     * cropUri and cropPath are set by toTakeCamera when thumbTag is 1 and read when request 7
     * returns.
     */
    private Uri cropUri;
    private String cropPath;
    /**
     * Set by toTakeCamera for any thumbTag other than 1.
     */
    private String imagePath;
    /**
     * Bus event tagged "com.pelrerex.crop.header". thumbTag 1 sends the file to the system crop screen;
     * any other value only records imagePath.
     */
    @Subscriber(tag = "com.pelrerex.crop.header")
    protected void toTakeCamera(File file, int thumbTag) {
        Uri myuri = Uri.fromFile(file);
        if (thumbTag == 1) {
            cropPath = file.getPath();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(myuri, "image/*");
            // The crop output is written to the same URI as the input, so the cropped image
            // replaces the original file and cropPath points to the result.
            cropUri = myuri;
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);//横的比例
            intent.putExtra("aspectY", 1);//纵的比例
            intent.putExtra("outputX", 200);//横向的像素值
            intent.putExtra("outputY", 200);//纵向的像素值
            intent.putExtra("scale", true);//是否在需要的时候保留空白区域，为false的时候空白区域会有部分黑色
            intent.putExtra("output", myuri);//保存路径
            intent.putExtra("return-data", false);//为true时直接由data返回Bitmap类型的数据，为false时不会返回
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//返回格式
            intent.putExtra("noFaceDetection", true);
            // Request 7 returns to onActivityResult, which shows cropUri in companyHead and
            // uploads cropPath with tag 1.
            startActivityForResult(intent, 7);
        } else {
        	imagePath = file.getPath();
        }
    }

    private void showAddressPicker() {
        // The current province, city and area are passed as the starting selection;
        // AddressPickedListener receives the choice.
        AddressPickerDialog dialog = new AddressPickerDialog(SaveCompanyInfoActivity.this,
              tvProvince.getText().toString(),tvCity.getText().toString(),tvArea.getText().toString());
        dialog.setOnAddressChooseListener(new AddressPickedListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private final int REQUEST_CODE_FOUR = 4;
    private final int REQUEST_COMPANY_LOGO = 1,REQUEST_COMPANY_BUSINESS_CARD = 2;
    /* 
     * 回调方法
     */  
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Only RESULT_OK is handled; a cancelled picker leaves every field unchanged.
        switch (resultCode) {  
            case RESULT_OK:
                final Bundle bundle = data.getExtras();
                switch (requestCode) {
                case 1:
                    // The old selection is cleared before chooseList is replaced by the returned
                    // list, which becomes the preselection next time.
                    chooseList.clear();//清空已选列表
                    ArrayList<String> labels_industry = new ArrayList<String>();// 行业列表
                    chooseList = data.getStringArrayListExtra("decribes");
                    for (String temp : chooseList) {
                        // Keeps only the first character of each label; for example "Xabc"
                        // contributes "X".
                        labels_industry.add(temp.substring(0, 1));
                    }
                    // industry and the shown text are both built from the same list, so the saved
                    // value matches what is displayed.
                    industry = ListUtils.listToString(labels_industry);
                    if (chooseList != null) {
                        industryView.setText(ListUtils.listToString(labels_industry));
                    }
                    break;
                case 2:
                    companySize = bundle.getString("companySize");
                    dimensionsView.setText(companySize);
                    break;
                case 3://企业头像
                	String path = data.getExtras().getString("path");
                	// Tag 1 sends the picked logo through the crop screen, so a logo is only
                	// uploaded after cropping.
                	toTakeCamera(new File(path), 1);
                	break;
                case 5://企业图片
                	String path_company_image = data.getExtras().getString("path");
                	// The company image is shown and uploaded at once with tag 2, without
                	// cropping.
                	ImageLoader.getInstance().displayImage(Uri.fromFile(new File(path_company_image)).toString(), companyImage, imageOptions);
                	uploadFile(path_company_image, 2);
                	break;
                case 7:
                    ImageLoader.getInstance().displayImage(cropUri.toString(), companyHead, imageOptions);
                    uploadFile(cropPath, 1);
                    break;
                case 8:
                    ImageLoader.getInstance().displayImage(cropUri.toString(), companyImage, imageOptions);
                    uploadFile(imagePath, 2);
                    break;
                }
        }
    }

    /**
     * 数组对象转成ArrayList对象
     */
    private ArrayList<String> toList(String[] array) {
        // Copies the array in order; an empty array gives an empty list.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        return list;
    }
}
