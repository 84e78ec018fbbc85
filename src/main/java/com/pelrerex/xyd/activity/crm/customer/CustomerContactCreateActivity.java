/*
 * Lets the user create a new customer contact or edit one passed in, then either sends it to the
 * server or hands it back to the calling screen. onCreate binds views through init and, when the
 * exact class receives a JSON "data" extra, fills the form with fillInfo. Pickers for title and
 * sex return through onActivityResult by request code and update titleCode and sexCode. A head
 * image file goes to the system crop screen and comes back under request code 4 to be shown and
 * uploaded. The save button runs validateInput, then buildContactInfo, and updateEditMode switches
 * the form between editable and read-only.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.ChooseTypeActivity;
import com.pelrerex.xyd.activity.my.ChooseUserHeadimgActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CrmConfigInfos.CrmConfigState;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;
import com.pelrerex.xyd.bean.result.ContactAddResult;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.ui.component.AddressPickerDialog;
import com.pelrerex.xyd.ui.component.ChooseBirthDayPopupWindow;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.FormatValidator;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 客戶联系人新增/编辑
 */
public class CustomerContactCreateActivity extends BaseActivity implements
        OnClickListener {
    LinearLayout moreInfosLayout;
    private RelativeLayout headLayout, rootLayout;
    private LinearLayout birthLayout, jobLayout, addressLayout,
            sexLayout, mainControlLayout;
    private TextView sexText;
    TextView moreInfoText;
    TextView birthDayText;
    private TextView titleText;
    TextView provinceText, cityText, areaText;

    private EditText mainControlEdit, mobileEdit, emailEdit;
    private EditText hobbyEdit, remarkEdit, qqEdit;
    private EditText otherMobileEdit, faxEdit, addressEdit, departEdit, tellEdit;

    /**
     * headIconUrl is the stored image path that buildContactInfo sends back. birthday keeps the
     * displayed "yyyy年MM月dd日" text, and birthdayCode holds the same date as yyyyMMdd, which is
     * what gets submitted.
     */
    String headIconUrl, birthdayCode, birthday;
    /**
     * Dictionary code of the chosen title, taken from a contactTitles entry by fillInfo or
     * onActivityResult. buildContactInfo sends it only when it is non-empty.
     */
    public String titleCode;
    private String sexLabel, titleLabel;
    ProgressDialog progressDialog;

    /**
     * Both lists come from the application's CRM config in init. The title chooser's list is built
     * in contactTitles order, so the position it returns can be used as an index back into the
     * config list.
     */
    private ArrayList<CrmConfigState> contactTitles,
            mainBusinessList;
    private EditText nameEdit, jobEdit, homePhoneEdit;
    private ChooseBirthDayPopupWindow birthDayPopup;
    ImageView headImage = null;

    /**
     * Request codes must stay distinct from the literal 1 and 4 that onActivityResult also
     * switches on.
     */
    private final int titleRequestCode = 3;
    private final int sexRequestCode = 2;

    /**
     * Set together in toTakeCamera and read when the crop result (code 4) arrives. The crop writes
     * its output over the same file it was given.
     */
    private Uri cropUri;
    private String cropPath;
    /**
     * -1 means no sex chosen yet, which validateInput rejects. fillInfo shows 0 as "女" and any
     * other value as "男".
     */
    private int sexCode = -1;
    private ImageView headAllowImage;
    protected TitleBar titleBar1;
    protected Button deleteButton;
    private CrmConfigListResult crmConfigListResult;
    CustomerContactInfo contactInfo;
    DisplayImageOptions displayOptions;
    ArrayList<String> stringList;
    /**
     * updateEditMode reads this flag, so changing it has no visible effect until updateEditMode is
     * called again.
     */
    protected boolean editMode = true;

    /**
     * A disabled field that is empty gets the "空" hint, so a read-only blank field does not look
     * like an unfilled input.
     */
    private void disableEdit(EditText edit) {
        edit.setEnabled(false);
        if (edit.getText().toString().length() == 0) {
            edit.setHint("空");
        }
    }

    /**
     * In read-only mode every field is disabled, picker rows lose their click listeners, arrow
     * drawables are removed and the save button is hidden. Otherwise the edits are re-enabled and
     * the listeners are set back to this activity.
     */
    protected void updateEditMode() {
        if (!editMode) {
            {
                disableEdit(nameEdit);
                disableEdit(jobEdit);
                disableEdit(mainControlEdit);
                disableEdit(mobileEdit);
                disableEdit(homePhoneEdit);
                disableEdit(emailEdit);
                disableEdit(emailEdit);
                disableEdit(hobbyEdit);
                disableEdit(remarkEdit);
                disableEdit(qqEdit);
                disableEdit(otherMobileEdit);
                disableEdit(faxEdit);
                disableEdit(addressEdit);
                disableEdit(departEdit);
                disableEdit(tellEdit);

                // Text equal to the task_tip resource means nothing was picked, so the "空"
                // placeholder is shown instead of the prompt.
                if (birthDayText.getText().toString().equals(getResources().getString(R.string.task_tip))){
                    birthDayText.setText("空");
                }
                birthDayText.setCompoundDrawables(null, null,null,null);

                if (titleText.getText().toString().equals(getResources().getString(R.string.task_tip))){
                    titleText.setText("空");
                }
                titleText.setCompoundDrawables(null, null,null,null);

                // Hiding the right title button removes the only route to validateInput and
                // saving.
                titleBar1.setRightButtonVisibility(false);
                jobLayout.setOnClickListener(null);
                sexText.setCompoundDrawables(null, null,null,null);
                sexLayout.setOnClickListener(null);
                birthLayout.setOnClickListener(null);
                birthDayText.setCompoundDrawables(null, null,null,null);
                addressLayout.setOnClickListener(null);
                provinceText.setCompoundDrawables(null, null, null, null);
                cityText.setCompoundDrawables(null, null, null, null);
                areaText.setCompoundDrawables(null, null, null, null);
                headAllowImage.setImageDrawable(null);
                mainControlLayout.setOnClickListener(null);
                rootLayout.setOnClickListener(null);
                headLayout.setOnClickListener(null);
            }
        }else{
            nameEdit.setEnabled(true);
            jobEdit.setEnabled(true);
            mainControlEdit.setEnabled(true);
            mobileEdit.setEnabled(true);
            homePhoneEdit.setEnabled(true);
            emailEdit.setEnabled(true);
            hobbyEdit.setEnabled(true);
            remarkEdit.setEnabled(true);
            qqEdit.setEnabled(true);
            otherMobileEdit.setEnabled(true);
            faxEdit.setEnabled(true);
            addressEdit.setEnabled(true);
            departEdit.setEnabled(true);
            tellEdit.setEnabled(true);

            titleBar1.setRightButtonVisibility(true);
            jobLayout.setOnClickListener(this);
            sexLayout.setOnClickListener(this);
            birthLayout.setOnClickListener(this);
            addressLayout.setOnClickListener(this);
            mainControlLayout.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
            headLayout.setOnClickListener(this);
        }

    }

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.customer_contact_create);
        // init must run first because fillInfo writes into the views that init binds.
        init();

        Bundle data = getIntent().getExtras();

        // Comparing the runtime simple name means only this exact class takes the edit branch, so
        // a subclass skips it even when given "data".
        if (this.getClass().getSimpleName()
                .equals("CustomerContactCreateActivity")
                && data != null && data.containsKey("data")) {
            // 编辑模式
            String oldCustomerString = data.getString("data");
            // The "data" extra is JSON for a CustomerContactInfo. Gson rebuilds the object, and
            // fillInfo copies it into the form.
            CustomerContactInfo od = new Gson().fromJson(oldCustomerString,
                    CustomerContactInfo.class);
            fillInfo(od);
            // Bundle.getInt returns 0 for a missing "size", so the delete button only appears when
            // the caller reports more than one contact.
            if (data.getInt("size") > 1) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Delete does not call the server. It posts the integer 1 under the remove
                        // tag for whichever subscriber holds the list, then closes the screen.
                        EventBus.getDefault().post(
                                1,
                                "com.pelrerex.xyd.crm。"
                                        + "customer.addcontact.remove");
                        setOutAnim(false);
                        CustomerContactCreateActivity.this.finish();
                    }
                });
            }
        }

        // Registration lets the tagged subscriber toTakeCamera receive crop requests. It is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        // Loading, empty and failed images all fall back to def_head_rec. Corners are rounded with
        // radius 10, results are cached in memory and on disk, and RGB_565 uses two bytes per
        // pixel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.def_head_rec)
                .showImageForEmptyUri(R.drawable.def_head_rec)
                .showImageOnFail(R.drawable.def_head_rec)
                .displayer(new RoundedBitmapDisplayer(10)).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        headAllowImage = (ImageView) findViewById(R.id.comp_head_allow);
        deleteButton = (Button) findViewById(R.id.btn_del_crm_contact);
        // init assumes the application already holds a config list with non-null data, because
        // getData() is dereferenced at once.
        crmConfigListResult = XiaoYiDaApplication.getInstance()
                .getCrmConfigList();
        mainBusinessList = crmConfigListResult.getData().getMainBusinessList();
        contactTitles = XiaoYiDaApplication.getInstance().getCrmConfigList()
                .getData().getContactTitleList();
        titleBar1 = (TitleBar) findViewById(R.id.create_customer_contact_bar);
        // One callback serves both title buttons. The left one cancels with the back animation,
        // and the right one ("保存") runs the save path.
        titleBar1.setDisplayName("新增联系人", "", "保存", TitleBar.Style.NO_ACTION,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.title_btn_left:
                                setOutAnim(true);
                                CustomerContactCreateActivity.this.finish();
                                break;
                            case R.id.title_tv_right:
                                if (validateInput()) {
                                    // A "clientId" extra means the contact belongs to an existing
                                    // customer, so it is posted to the server. contactInfo is kept
                                    // in the field because submitContact reads it from there.
                                    if (getIntent().getExtras() != null
                                            && getIntent().getExtras()
                                            .containsKey("clientId")) {
                                        contactInfo = buildContactInfo();
                                        contactInfo.setClientId(getIntent()
                                                .getExtras()
                                                .getString("clientId"));

                                        submitContact();
                                    } else {
                                        // Without a clientId, the built contact is handed back
                                        // over EventBus under the addcontact tag, and the screen
                                        // closes without any network call.
                                        EventBus.getDefault()
                                                .post(buildContactInfo(),
                                                        "com.pelrerex.xyd.crm."
                                                                + "customer.addcontact");
                                        setOutAnim(false);
                                        CustomerContactCreateActivity.this
                                                .finish();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        tellEdit = (EditText) findViewById(R.id.edt_tell);
        otherMobileEdit = (EditText) findViewById(R.id.edt_othermobile);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        jobEdit = (EditText) findViewById(R.id.edt_job);
        departEdit = (EditText) findViewById(R.id.edt_depart);
        mainControlEdit = (EditText) findViewById(R.id.edt_mainControll);

        mobileEdit = (EditText) findViewById(R.id.edt_mobile);
        homePhoneEdit = (EditText) findViewById(R.id.edt_homephone);
        emailEdit = (EditText) findViewById(R.id.edt_email);
        hobbyEdit = (EditText) findViewById(R.id.edt_favorite);
        remarkEdit = (EditText) findViewById(R.id.edt_remark);
        qqEdit = (EditText) findViewById(R.id.edt_qq);
        faxEdit = (EditText) findViewById(R.id.edt_fax);
        addressEdit = (EditText) findViewById(R.id.et_address);
        headLayout = (RelativeLayout) findViewById(R.id.relay_head);
        jobLayout = (LinearLayout) findViewById(R.id.lin_job_application);
        sexLayout = (LinearLayout) findViewById(R.id.lin_sex);
        birthLayout = (LinearLayout) findViewById(R.id.lin_birth);
        addressLayout = (LinearLayout) findViewById(R.id.lin_choose_addressdialog);
        moreInfosLayout = (LinearLayout) findViewById(R.id.linear_moreInfos);
        mainControlLayout = (LinearLayout) findViewById(R.id.lin_main_control);
        rootLayout = (RelativeLayout) findViewById(R.id.relay_new_customer_contact_rootView);
        headImage = (ImageView) findViewById(R.id.comp_head);
        titleText = (TextView) findViewById(R.id.tv_contactTile);
        sexText = (TextView) findViewById(R.id.tv_sex);
        provinceText = (TextView) findViewById(R.id.tv_province);
        cityText = (TextView) findViewById(R.id.tv_city);
        areaText = (TextView) findViewById(R.id.tv_area);
        moreInfoText = (TextView) findViewById(R.id.tv_more_info);
        birthDayText = (TextView) findViewById(R.id.tv_birthDay);
        jobLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        moreInfoText.setOnClickListener(this);
        headLayout.setOnClickListener(this);

        // A view keeps a single click listener, so this replaces the activity-wide one set above.
        // Taps on the "more info" text only toggle the extra section.
        moreInfoText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isShown also checks ancestors' visibility. The branch flips the section and
                // swaps the arrow between expand and collapse icons.
                if (moreInfosLayout.isShown()) {
                    moreInfosLayout.setVisibility(View.GONE);
                    // setCompoundDrawables does not size drawables itself, so bounds are set from
                    // the drawable's minimum size first; without them the icon does not appear.
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.kpi_item_expand);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    moreInfoText.setCompoundDrawables(null, null, drawable,
                            null);

                } else {
                    moreInfosLayout.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.kpi_item_cosllap);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    moreInfoText.setCompoundDrawables(null, null, drawable,
                            null);
                }

            }
        });
        // The mobile field is capped at 50 characters, and each keystroke also passes through
        // PhoneNumberInputFilter.
        mobileEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50),
                new PhoneNumberInputFilter(this)});

    }

    /**
     * 提交/新增 修改的信息
     */
    private void submitContact() {
        // The progress dialog is created once and then reused. It cannot be cancelled by back or
        // an outside touch, so the screen stays blocked while the request is pending.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(
                    CustomerContactCreateActivity.this, null, "正在提交，请稍等...",
                    false, false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        } else {
            progressDialog.show();
        }
        // Posts contactInfo and expects a ContactAddResult. The callback is given this activity.
        okHttpClient.requestPost(ContactAddResult.class, contactInfo,
                new ContactAddCallback(this), null);
    }

    /**
     * A new CustomerContactInfo is built on every call. Name and sex are always set, with sex sent
     * as text, for example sexCode 0 becomes "0". Other fields are set only when non-empty, so
     * blanks stay unset rather than becoming empty strings.
     */
    protected CustomerContactInfo buildContactInfo() {
        CustomerContactInfo customer = new CustomerContactInfo();

        customer.setName(nameEdit.getText().toString());
        if (!TextUtils.isEmpty(headIconUrl)) {
            customer.setHeadIconUrl(headIconUrl);
        }
        if (!TextUtils.isEmpty(titleCode)) {
            customer.setTitle(titleCode);
        }
        customer.setSex(sexCode + "");

        // Emptiness is tested on trimmed text, but the untrimmed text is what gets stored.
        if (!TextUtils.isEmpty(jobEdit.getText().toString().trim())) {
            customer.setPosition(jobEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(mainControlEdit.getText().toString())) {
            customer.setMainResponibleBusiness(mainControlEdit.getText()
                    .toString());
        }
        if (!TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            customer.setMobile(mobileEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(birthdayCode)) {
            customer.setBirthday(birthdayCode);
        }

        if (!TextUtils.isEmpty(departEdit.getText().toString())) {
            customer.setOrg(departEdit.getText().toString());
        }
        // The province decides the whole address trio. When it is non-empty, city and area are
        // copied as they are, even if blank.
        if (!TextUtils.isEmpty(provinceText.getText().toString().trim())) {
            customer.setAddProvince(provinceText.getText().toString());
            customer.setAddCity(cityText.getText().toString());
            customer.setAddArea(areaText.getText().toString());
        }
        if (!TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            customer.setDetailAddress(addressEdit.getText().toString());
        }

        if (!TextUtils.isEmpty(faxEdit.getText().toString().trim())) {
            customer.setFax(faxEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(homePhoneEdit.getText().toString().trim())) {
            customer.setHomeTell(homePhoneEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(otherMobileEdit.getText().toString().trim())) {
            customer.setOtherMobile(otherMobileEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(qqEdit.getText().toString().trim())) {
            customer.setTencentQq(qqEdit.getText().toString());
        }

        if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
            customer.setEmail(emailEdit.getText().toString());
        }

        if (!TextUtils.isEmpty(tellEdit.getText().toString().trim())) {
            customer.setTell(tellEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(hobbyEdit.getText().toString().trim())) {
            customer.setHobby(hobbyEdit.getText().toString());
        }
        if (!TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
            customer.setComment(remarkEdit.getText().toString());
        }
        return customer;
    }

    /**
     * Copies a contact into the form and into the state fields that buildContactInfo reads back:
     * headIconUrl, titleCode, sexCode, birthday and birthdayCode.
     */
    protected void fillInfo(CustomerContactInfo customer) {
        headIconUrl = customer.getHeadIconUrl();
        nameEdit.setText(customer.getName());

        // A stored image path is turned into a full URL by the application and loaded with the
        // rounded options. With no path, the default head drawable is shown.
        if (!TextUtils.isEmpty(headIconUrl)) {
            ImageLoader
                    .getInstance()
                    .displayImage(
                            XiaoYiDaApplication.getInstance()
                                    .getFileUrl(headIconUrl), headImage,
                            displayOptions);
        } else {
            headImage.setImageResource(R.drawable.def_head_rec);
        }

        titleCode = customer.getTitle();

        if (!TextUtils.isEmpty(titleCode)) {
            // The loop does not stop at the first match, so the last entry with that code wins.
            // With no match, titleText and titleLabel keep their old values.
            for (CrmConfigState temp : contactTitles) {
                if (temp.getDictCode().equals(titleCode)) {
                    titleText.setText(temp.getDictValue());
                    titleLabel = temp.getDictValue();
                }
            }
        }

        // getSex must be a numeric string. Integer.valueOf throws NumberFormatException for null
        // or other text.
        sexCode = Integer.valueOf(customer.getSex());
        if (sexCode == 0) {
            sexText.setText("女");
            sexLabel = "女";
        } else {
            sexText.setText("男");
            sexLabel = "男";
        }

        jobEdit.setText(customer.getPosition());
        mainControlEdit.setText(customer.getMainResponibleBusiness());
        mobileEdit.setText(customer.getMobile());
        birthday = customer.getBirthday();
        // The displayed text is parsed with the "yyyy年MM月dd日" pattern and reformatted. For
        // example, "1990年05月03日" becomes birthdayCode "19900503". If parsing fails, only the stack
        // trace is printed and birthdayCode keeps its previous value.
        if (!TextUtils.isEmpty(birthday)) {
            birthDayText.setText(birthday);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                Date date = dateFormat.parse(birthday);
                dateFormat = new SimpleDateFormat("yyyyMMdd");
                birthdayCode = dateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        jobEdit.setText(customer.getPosition());
        departEdit.setText(customer.getOrg());
        provinceText.setText(customer.getAddProvince());
        cityText.setText(customer.getAddCity());
        areaText.setText(customer.getAddArea());
        addressEdit.setText(customer.getDetailAddress());
        faxEdit.setText(customer.getFax());
        homePhoneEdit.setText(customer.getHomeTell());
        otherMobileEdit.setText(customer.getOtherMobile());
        qqEdit.setText(customer.getTencentQq());
        emailEdit.setText(customer.getEmail());
        tellEdit.setText(customer.getTell());
        hobbyEdit.setText(customer.getHobby());
        remarkEdit.setText(customer.getComment());

    }

    /**
     * Dispatches clicks from the rows wired in init and updateEditMode. Views with no matching
     * case do nothing.
     */
    @Override
    public void onClick(View view) {

        Intent intent = null;
        switch (view.getId()) {
            case R.id.lin_choose_addressdialog:
                showAddressPicker();
                break;
            case R.id.relay_head:
                // The head image chooser is started without a request code, so it returns nothing
                // through onActivityResult. Cropping starts from toTakeCamera, reached either
                // through the tagged event or through request code 1.
                intent = new Intent(getApplicationContext(),
                        ChooseUserHeadimgActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_job_application:
                intent = new Intent(this, ChooseTypeActivity.class);
                // This local list shadows the stringList field. It is filled in contactTitles
                // order so the returned "pos" indexes the same config list.
                ArrayList<String> stringList = new ArrayList<String>();
                for (CrmConfigState dict : contactTitles) {
                    stringList.add(dict.getDictValue());
                }
                intent.putExtra("title", "称谓选择");
                intent.putExtra("choose", titleLabel);
                intent.putExtra("single", true);
                intent.putStringArrayListExtra("typelist", stringList);
                this.startActivityForResult(intent, titleRequestCode);
                break;
            case R.id.lin_sex:
                intent = new Intent(this, ChooseTypeActivity.class);
                stringList = new ArrayList<String>();

                // The order matters. onActivityResult maps pos 0 ("男") to sexCode 1 and any other
                // position to 0, so reordering these entries would swap the stored codes.
                stringList.add("男");
                stringList.add("女");
                intent.putExtra("title", "性别选择");
                intent.putExtra("choose", sexLabel);
                intent.putExtra("single", true);
                intent.putStringArrayListExtra("typelist", stringList);
                this.startActivityForResult(intent, sexRequestCode);

                break;
            case R.id.lin_birth:
                // The popup is built once and reused. birthdayCode is passed to it only when it is
                // first created, so later changes to birthdayCode do not reach an existing popup.
                if (birthDayPopup == null) {
                    birthDayPopup = new ChooseBirthDayPopupWindow(this, birthdayCode);
                    birthDayPopup
                            .setOnDateChooseListener(new BirthDayPickedListener(
                                    this));
                    birthDayPopup
                            .setOnDismissListener(new PopupDismissAlphaListener(
                                    this));
                }
                birthDayPopup.show(rootLayout);
                // Dims the screen to 60% while the popup is open. A PopupDismissAlphaListener
                // holding this activity is attached to the popup's dismissal.
                setWindowAlpha(0.6f);
                break;

        }
    }

    /**
     * 从拍照/相册取完图片后调起裁剪，这里使用的是系统裁剪
     */
    @Subscriber(tag = "com.pelrerex.crop.header")
    protected void toTakeCamera(File file) {
        // Sends the image to the system crop action. It keeps a 1:1 aspect ratio, outputs 200x200
        // JPEG, and writes back to the same URI. Because return-data is false, the result is read
        // from the file when request code 4 comes back.
        Uri uri = Uri.fromFile(file);
        cropPath = file.getPath();
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        cropUri = uri;
        intent.putExtra("crop", "true");// 设置允许裁剪
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 传入目标文件
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());// 输出格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        startActivityForResult(intent, 4);
    }

    /**
     * Shares progressDialog with submitContact, and the message is fixed when the dialog is first
     * created. Whichever method creates it first decides the text both of them show.
     */
    private void showSavingDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(
                    CustomerContactCreateActivity.this, null, "正在保存，请稍等...",
                    false, false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Assumes progressDialog has already been created by showSavingDialog or submitContact;
     * otherwise it is still null.
     */
    private void hideProgressDialog() {
        progressDialog.dismiss();
    }

    /**
     * Blocks the screen with the saving dialog, then uploads the file at path. The listener is
     * given this activity.
     */
    public void uploadHeadIcon(String path) {
        showSavingDialog();
        AsycHttpUtils.getInstance().upLoadFile(path,
                new AvatarUploadListener(this));
    }

    /**
     * Only RESULT_OK results are handled, so cancelled pickers leave all state untouched. Code 1
     * carries a "path" extra that is passed on to cropping.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.getExtras() != null) {
                        String xString = data.getExtras().getString("path");
                        File file = new File(xString);
                        toTakeCamera(file);
                    }

                    break;
                case sexRequestCode:
                    // The chooser returns the chosen text as "type" and its index as "pos", which
                    // defaults to 0.
                    sexLabel = data.getStringExtra("type");
                    sexText.setText(sexLabel);
                    int pos = data.getIntExtra("pos", 0);
                    if (pos == 0) {
                        sexCode = 1;
                    } else {
                        sexCode = 0;
                    }
                    break;
                case titleRequestCode:
                    titleLabel = data.getStringExtra("type");
                    titleText.setText(titleLabel);
                    int po = data.getIntExtra("pos", 0);
                    // The position indexes the config title list directly. For example, pos 2
                    // stores the dictCode of its third entry.
                    titleCode = XiaoYiDaApplication.getInstance()
                            .getCrmConfigList().getData().getContactTitleList()
                            .get(po).getDictCode();
                    break;
                case 4:
                    // The cropped local file is shown at once, before uploadHeadIcon finishes
                    // sending it.
                    ImageLoader.getInstance().displayImage(cropUri.toString(),
                            headImage, displayOptions);
                    uploadHeadIcon(cropPath);
                    break;

                default:
                    break;
            }
        }
    }

    protected boolean validateInput() {
        boolean passing = false;
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showBottom(getApplicationContext(), "姓名不能为空");
        } else if (sexCode == -1) {
            ToastUtil.showBottom(getApplicationContext(), "请选择性别");
        } else if (TextUtils.isEmpty(departEdit.getText().toString().trim())) {
            ToastUtil.showBottom(getApplicationContext(), "部门不能为空");
        } else if (TextUtils.isEmpty(mainControlEdit.getText().toString()
                .trim())) {
            ToastUtil.showBottom(getApplicationContext(), "主管业务不能为空");
        } else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
            ToastUtil.showBottom(getApplicationContext(), "联系方式不能为空");
        } else if (!TextUtils.isEmpty(otherMobileEdit.getText().toString())
                && !FormatValidator.isPhoneNumber(otherMobileEdit.getText()
                .toString().trim())) {
            ToastUtil.showBottom(getApplicationContext(), "其他手机号码格式不正确");
        } else if (!TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
            String email = emailEdit.getText().toString().trim();
            if (!(containsChinese(email) || !isEmail(email))) {
                passing = true;
            } else {
                ToastUtil.showCenter(getApplicationContext(),
                        getResources().getString(R.string.illegal_email));
            }
        } else {
            passing = true;
        }
        return passing;
    }

    /**
     * 弹出地址对话框
     */
    private void showAddressPicker() {
        // The picker opens preset to the current province, city and area texts. The choice goes to
        // a ContactAddressPickedListener holding this activity.
        AddressPickerDialog picker = new AddressPickerDialog(
                CustomerContactCreateActivity.this, provinceText.getText()
                .toString(), cityText.getText().toString(),
                areaText.getText().toString());
        picker.setOnAddressChooseListener(new ContactAddressPickedListener(
                this));
        // A touch outside the dialog closes it.
        picker.setCanceledOnTouchOutside(true);
        picker.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setWindowAlpha(float alpha) {
        // Window alpha ranges from 0.0 (transparent) to 1.0 (opaque). The birthday popup passes
        // 0.6 to dim the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 正则表达式，验证邮箱
     */
    public static boolean isEmail(String email) {
        Pattern p = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        // matches() accepts the text only if the pattern covers the whole string.
        return p.matcher(email).matches();
    }

    /**
     * 正则表达式，查找字符串中是否含有中文
     */
    public static boolean containsChinese(String content) {
        // The range covers the main CJK Unified Ideographs block. find() returns true as soon as
        // any single character falls in it.
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        return p.matcher(content).find();
    }
}
