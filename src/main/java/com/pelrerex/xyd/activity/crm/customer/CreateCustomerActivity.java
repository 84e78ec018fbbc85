/*
 * Runs the screen for creating a CRM customer: it collects the customer's fields, picks values
 * from dictionary lists, manages a list of contacts, and posts the result to the server. init
 * builds the scroll content from a header, a contact container and a footer, then wires all clicks
 * to onClick. The pickers return through onActivityResult, which turns the chosen labels or
 * indices into dictionary codes held in fields. Contacts come back as EventBus events rather than
 * activity results, so the screen registers in onCreate and unregisters in onDestroy. submit
 * validates the fields, then sends everything as one request.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.ChooseExecutorActivity;
import com.pelrerex.xyd.activity.common.ChooseTypeActivity;
import com.pelrerex.xyd.activity.common.SetLocationActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CrmConfigInfos;
import com.pelrerex.xyd.bean.CustomerInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CheckCustomerRepeatRequest;
import com.pelrerex.xyd.bean.request.CrmCustomerAddRequest;
import com.pelrerex.xyd.bean.request.CustomerCheckUpRequest;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;
import com.pelrerex.xyd.bean.result.CheckCustomerRepeatResult;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.bean.result.CustomerListResult;
import com.pelrerex.xyd.ui.component.AddressPickerDialog;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.CustomerContactItemViewHolder;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the click listener for every header view and the add-contact button; the title bar has
 * its own listener set in init.
 */
public class CreateCustomerActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;


    private ImageButton checkUpButton;
    /**
     * Tappable rows that open the address dialog or a picker screen, each handled in onClick by
     * view id.
     */
    private LinearLayout levelLayout,professionLayout,typeLayout,belongLayout,stageLayout, addressLayout;

    EditText mobileEdit;
    //地址EditText
    private EditText addressEdit, shortNameEdit, nameEdit, faxEdit,introduceEdit;
    //地址Button
    private ImageButton locationButton;
    //对应地址
    TextView provinceText, cityText, areaText;//省份城市区域
    private TextView mainBusinessText,typeLevelText,clientTypeText,stageText,belongText;


    /**
     * Stays null until a location result arrives, and is sent in the add request as is.
     */
    private Double latitude;
    private Double longitude;

    private LinearLayout contentLayout;

    private LinearLayout contactContainer;

    private Button addContactButton;

    //原始信息

    private CrmConfigListResult crmConfigList;

    /**
     * Dictionary lists taken from the application's CRM config in init; a picker index or a chosen
     * label is mapped back to a dict code through them.
     */
    private ArrayList<CrmConfigInfos.CrmConfigState> mainBusinessStates;
    private ArrayList<CrmConfigInfos.CrmConfigState> clientTypeStates;
    private ArrayList<CrmConfigInfos.CrmConfigState> clientLevelStates;
    private ArrayList<CrmConfigInfos.CrmConfigState> stageStates;

    /**
     * The stage label last chosen; it is passed back to the stage picker as the current choice.
     */
    private String selectedStage;




    /**
     * Request codes that onActivityResult switches on; REQUEST_ADD_CONTACT has no case there.
     */
    private final int REQUEST_MAIN_BUSINESS = 1;
    private final int REQUEST_CLIENT_TYPE = 2;
    private final int REQUEST_CLIENT_LEVEL = 3;
    private final int REQUEST_BELONG = 4;
    private final int REQUEST_STAGE = 5;
    private final int REQUEST_ADD_CONTACT = 6;
    private final int REQUEST_LOCATION = 8;

    /**
     * Dict codes sent in the request; validateInput rejects a null or empty type or level.
     */
    private  String customerType;
    private String customerLevel;



    /**
     * Parallel lists: contacts.get(i) is shown by contactItemViews.get(i), which displays the
     * number i + 1.
     */
    private ArrayList<CustomerContactInfo> contacts;
    private ArrayList<CustomerContactItemViewHolder> contactItemViews;
    /**
     * Set when the assignee picker reports "noset"; it is passed back to that picker on the next
     * open.
     */
    private boolean noAssign = false;
    /**
     * Zero-based index of the contact being edited, or -1 while adding. The addcontact handler and
     * the remove handler both read it and then reset it.
     */
    private int editingContactIndex = -1;

    //客户阶段
    private String customerStage;

    /**
     * Parallel id and name lists for the assigned salesperson, seeded with the current user in
     * init.
     */
    private ArrayList<String> saleManIds;
    private ArrayList<String> saleManNames;

    /**
     * Dict codes matching mainBusinessNames, rebuilt on each main-business result and joined into
     * the request.
     */
    private ArrayList<String> mainBusinessCodes;
    private ArrayList<String>mainBusinessNames;
    /**
     * Created on the first checkRepeat or submit, then shown again on later calls.
     */
    ProgressDialog progressDialog;
    /**
     * A new instance is made on each duplicate check.
     */
    TipLoadingDialog loadingDialog;
    /**
     * Created before super.onCreate, so it exists before init runs.
     */
    List<CustomerInfo> customerList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        customerList = new ArrayList<CustomerInfo>();
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        setContentView(R.layout.create_customer_layout1);
        init();
        // Registered only after init has built the views, because the subscriber methods touch the
        // contact lists and container.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {


        View header = null;
        titleBar = (TitleBar) findViewById(R.id.create_customer_bar);
        // The left button closes the screen without saving, and the right "保存" button runs submit.
        titleBar.setDisplayName("新建客户", "", "保存", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.title_btn_left:
                        finish();
                        break;
                    case R.id.title_tv_right:
                        submit();
                        break;
                    default:
                        break;

                }
            }
        });

        contactItemViews = new ArrayList<>();
        contentLayout = (LinearLayout) this.findViewById(R.id.linear_customer_create_content);
        contacts = new ArrayList<>();
        saleManIds = new ArrayList<>();
        saleManNames = new ArrayList<>();

        // The current user is the default salesperson, so a request sent without opening the
        // assignee picker carries that user's id.
        saleManIds.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
        saleManNames.add(XiaoYiDaApplication.getInstance().getPersonInfo().getName() + "");

        mainBusinessCodes = new ArrayList<>();



        // The config list is read from the application object, and its four state lists are cached
        // for the pickers and code lookups.
        crmConfigList = XiaoYiDaApplication.getInstance().getCrmConfigList();
        mainBusinessStates = crmConfigList.getData().getMainBusinessList();
        clientTypeStates = crmConfigList.getData().getClientTypeList();
        clientLevelStates = crmConfigList.getData().getClientLevelList();
        stageStates = crmConfigList.getData().getClientStageList();
        header = LayoutInflater.from(this).inflate(R.layout.create_customer_header, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.customer_creat_footer, null);
        addressLayout = (LinearLayout) header.findViewById(R.id.lin_choose_addressdialog);
        addContactButton = (Button) footer.findViewById(R.id.btn_addCusstomerContacts);
        locationButton = (ImageButton) header.findViewById(R.id.imgbtn_loc);
        levelLayout = (LinearLayout) header.findViewById(R.id.lin_com_level);
        stageLayout = (LinearLayout) header.findViewById(R.id.linear_customer_stage);
        professionLayout = (LinearLayout) header.findViewById(R.id.liner_main_profression);
        typeLayout = (LinearLayout) header.findViewById(R.id.lin_com_type);
        addressEdit = (EditText) header.findViewById(R.id.et_address);
        mobileEdit = (EditText) header.findViewById(R.id.edt_mobile);
        introduceEdit = (EditText) header.findViewById(R.id.edt_instroduce);
        shortNameEdit = (EditText) header.findViewById(R.id.edt_customerShortName);
        nameEdit = (EditText) header.findViewById(R.id.edt_customerName);
        faxEdit = (EditText) header.findViewById(R.id.edt_fax);


        mainBusinessText = (TextView) header.findViewById(R.id.tv_mainbusiness);

        provinceText = (TextView) header.findViewById(R.id.tv_province);
        belongText = (TextView) header.findViewById(R.id.tv_choose_belong);
        cityText = (TextView) header.findViewById(R.id.tv_city);
         stageText = (TextView) header.findViewById(R.id.tv_stage_choose);
        typeLevelText = (TextView) header.findViewById(R.id.tv_type_level);
        areaText = (TextView) header.findViewById(R.id.tv_area);
        clientTypeText = (TextView) header.findViewById(R.id.tv_client_type);
        belongLayout = (LinearLayout) header.findViewById(R.id.lin_com_belong);
        checkUpButton = (ImageButton) header.findViewById(R.id.ib_customer_check_up);
        // The assignee text and the level text are preset to match the default salesperson and the
        // default level code chosen below.
        belongText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
        typeLevelText.setText("新建");
        // Finds the first level entry whose value is "新建" and takes its code. If none matches,
        // customerLevel stays null and validation blocks saving until a level is picked.
        for (int i=0;i<clientLevelStates.size();i++){
            if (clientLevelStates.get(i).getDictValue().equals("新建")){
                customerLevel=clientLevelStates.get(i).getDictCode();
                break;
            }
        }

        checkUpButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        professionLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        belongLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        stageLayout.setOnClickListener(this);

        // The order header, contact container, then footer keeps the contact rows above the
        // add-contact button.
        contentLayout.addView(header);


        //添加联系人
        contactContainer = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contactContainer.setLayoutParams(layoutParams);
        contactContainer.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(contactContainer);

        contentLayout.addView(footer);


        // contacts is empty at this point, so no rows are built yet; the same method rebuilds all
        // rows after a removal.
        initContactViews();

        addContactButton.setOnClickListener(this);


        // Groups the phone number in blocks separated by spaces while the user deletes. Only the
        // before-change callback does work, and only when count (i1) is non-zero, meaning
        // characters are being removed or replaced. Each branch builds a new string from the text
        // as it stood before the change.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (i1 != 0) {


                    // Deleting a space at a start that is not a multiple of 5 also drops the
                    // character before it. For example, in "1381 234" deleting index 4 gives
                    // "138"+"234" = "138234", with the cursor at 3.
                    if (charSequence.toString().toCharArray()[i] == ' ') {
                        if (i % 5 == 0) {
                        } else {
                            mobileEdit.setText(charSequence.toString().substring(0, i - 1) + charSequence.toString().substring(i + 1, charSequence.toString().length()));
                            mobileEdit.setSelection(i - 1);
                        }
                    } else if (i - i1 >= 0 && charSequence.toString().toCharArray()[i - i1] == ' ') {
                        if (charSequence.length() % 5 != 0) {
                            mobileEdit.setText(charSequence.toString().substring(0, i) + charSequence.toString().substring(i + 1, charSequence.toString().length()));
                            mobileEdit.setSelection(i - 1);
                        } else {
                        }
                    } else if (i - i1 >= 0 && charSequence.length() % 5 == 0) {
                        mobileEdit.setText(charSequence.toString().substring(0, i - i1 + 1) + " " + charSequence.toString().substring(i - i1 + 1, charSequence.toString().length()));
                        mobileEdit.setSelection(i + 1);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Creates one row per contact, numbered from 1. Every row's click callback sends that 1-based
     * number to editContact.
     */
    private void initContactViews() {
        int i = 1;
        for (CustomerContactInfo info : contacts) {
            CustomerContactItemViewHolder contactItemViewHolder = new CustomerContactItemViewHolder(this, info, i, new CustomerContactItemViewHolder.OnViewClickListener() {
                @Override
                public void onClick(int position) {
                    editContact(position);
                }


            });

            contactItemViews.add(contactItemViewHolder);
            contactContainer.addView(contactItemViewHolder.convertView);

            i++;
        }
    }

    /**
     * Passes the current province, city and area texts to the dialog, and hands the choice to
     * AddressPickedListener.
     */
    private void showAddressPicker() {
        AddressPickerDialog dialog = new AddressPickerDialog(CreateCustomerActivity.this, provinceText.getText().toString(), cityText.getText().toString(),
                areaText.getText().toString());
        dialog.setOnAddressChooseListener(new AddressPickedListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 校验输入内容
     */
    private boolean validateInput() {
        // The checks run in this order and stop at the first failure, so only one toast shows. The
        // text fields are trimmed here, but submit sends them untrimmed.
        if (TextUtils.isEmpty(shortNameEdit.getText().toString().trim())) {
            ToastUtil.showBottom(getApplicationContext(), "简称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(provinceText.getText().toString().trim())) {
            ToastUtil.showBottom(getApplicationContext(), "所在地区不能为空");
            return false;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showBottom(getApplicationContext(), "客户名称不能为空");
            return false;
        }if (mainBusinessNames==null||mainBusinessNames.size()==0){
            ToastUtil.showBottom(getApplicationContext(), "主营行业不能为空");
            return false;
         }
        if(TextUtils.isEmpty(customerType)) {
            ToastUtil.showBottom(getApplicationContext(), "类型不能为空");
            return false;
        }
        if(TextUtils.isEmpty(customerLevel)) {
            ToastUtil.showBottom(getApplicationContext(), "级别不能为空");
            return false;
        }
        if (contacts==null||contacts.size()==0){
            ToastUtil.showBottom(getApplicationContext(),"不能没有联系人哦");
            return false;
        }
        return true;
    }

    /**
     * Receives a contact posted with this tag. With an edit index set, it replaces that contact
     * and refreshes its row; otherwise it appends the contact and adds a new row at the end.
     */
    @Subscriber(tag = "com.pelrerex.xyd.crm.customer.addcontact")
    protected void addCustomerContact(CustomerContactInfo info) {

        if (editingContactIndex != -1) {
            contacts.set(editingContactIndex, info);
            refreshContact(info, editingContactIndex);
        } else {
            contacts.add(info);
            addContactView(info);
        }

        editingContactIndex = -1;
    }

    /**
     * position is the 1-based row number from the view holder, so it is shifted to a zero-based
     * index. The contact goes out as JSON with its index and the list size, through startActivity.
     * Any change returns as an EventBus event, not an activity result.
     */
    private void editContact(int position) {
        editingContactIndex = position - 1;
        CustomerContactInfo info = contacts.get(position - 1);
        String json = new Gson().toJson(info);
        Intent intent = new Intent(CreateCustomerActivity.this, CustomerContactCreateActivity.class);
        intent.putExtra("data", json);
        intent.putExtra("pos", position - 1);
        intent.putExtra("size", contacts.size());
        startActivity(intent);
    }

    private void refreshContact(CustomerContactInfo info, int position) {
        // Row numbers are 1-based, so the zero-based index is shifted back up.
        contactItemViews.get(position).refresData(info, position + 1);
    }

    private void addContactView(CustomerContactInfo info) {
        // This runs after contacts.add, so contactItemViews.size() + 1 equals the new contact's
        // position in the list.
        CustomerContactItemViewHolder contactItemViewHolder = new CustomerContactItemViewHolder(this, info, contactItemViews.size() + 1,
            new CustomerContactItemViewHolder.OnViewClickListener() {
            @Override
            public void onClick(int position) {
                editContact(position);
            }
            });
        contactItemViews.add(contactItemViewHolder);
        contactContainer.addView(contactItemViewHolder.convertView);
    }

    @Subscriber(tag ="com.pelrerex.xyd.customer.checkup")
    protected void customerCheckUp(int id){
        finish();
    }

    @Subscriber(tag ="com.pelrerex.xyd.crm。customer.addcontact.remove")
    protected void removeContact(int pos){

        contacts.remove(editingContactIndex);
        // All rows are dropped and rebuilt so the numbers close the gap. For example, removing the
        // 2nd of 3 contacts leaves rows numbered 1 and 2.
        contactItemViews.clear();
        contactContainer.removeAllViews();
        initContactViews();

        editingContactIndex = -1;
    }


    /**
     * Runs the full validation first, then posts only the short name and province to the repeat
     * check. RepeatCheckCallback receives the result.
     */
    private void checkRepeat() {

        if (validateInput()) {

            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(CreateCustomerActivity.this, null, "正在提交，请稍等...", false, false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            } else {
                progressDialog.show();
            }

            CheckCustomerRepeatRequest request = new CheckCustomerRepeatRequest();
            request.setShortName(shortNameEdit.getText().toString());
            request.setAddProvince(provinceText.getText().toString());
            okHttpClient.requestPost(CheckCustomerRepeatResult.class, request, new RepeatCheckCallback(this), null);
        }
    }

    final void submit() {
        if (validateInput()) {

            // The dialog cannot be cancelled by back or outside touch, so it stays up until code
            // dismisses it.
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(CreateCustomerActivity.this, null, "正在提交，请稍等...", false, false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            } else {
                progressDialog.show();
            }


            CrmCustomerAddRequest customerAddRequest = new CrmCustomerAddRequest();
            customerAddRequest.setAddArea(areaText.getText().toString());
            customerAddRequest.setAddProvince(provinceText.getText().toString());
            customerAddRequest.setAddCity(cityText.getText().toString());
            customerAddRequest.setDetailAddress(addressEdit.getText().toString());
            customerAddRequest.setName(nameEdit.getText().toString());
            customerAddRequest.setShortName(shortNameEdit.getText().toString());
            customerAddRequest.setTell(mobileEdit.getText().toString());
            // The main-business codes, not the names, are joined into one value through
            // ListUtils.join.
            customerAddRequest.setMainBusiness(ListUtils.join(mainBusinessCodes));

            customerAddRequest.setType(customerType);
            customerAddRequest.setLevel(customerLevel);
            // After "不指定" is chosen, saleManIds is empty, so the salesperson is left unset in the
            // request.
            if (saleManIds != null && saleManIds.size() > 0)
                customerAddRequest.setSaleMan(ListUtils.join(saleManIds));

            // The coordinates stay null unless a location result has arrived. The stage may also
            // be null, since validateInput does not check it.
            customerAddRequest.setLatitude(latitude);
            customerAddRequest.setLongitude(longitude);
            customerAddRequest.setStage(customerStage);
            customerAddRequest.setIntroduction(introduceEdit.getText().toString());
            customerAddRequest.setFax(faxEdit.getText().toString());
            // The contacts list is passed as it stands, including any edits made through the
            // addcontact event.
            customerAddRequest.setCrmContactVOList(contacts);

            okHttpClient.requestPost(JsonBean.class, customerAddRequest, new SaveCustomerCallback(CreateCustomerActivity.this), null);
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_choose_addressdialog:
                showAddressPicker();
                break;
            case R.id.imgbtn_loc:
                Intent intent1 = new Intent(this, SetLocationActivity.class);
                // Earlier coordinates are sent only when both are set, so the map screen can start
                // at them.
                if (longitude != null && latitude != null) {
                    intent1.putExtra("lat", latitude);
                    intent1.putExtra("lng", longitude);
                }
                startActivityForResult(intent1, REQUEST_LOCATION);
                break;
            case R.id.ib_customer_check_up:
                checkUp();
                break;
            case R.id.liner_main_profression:
                Intent intent2 = new Intent(this, ChooseTypeActivity.class);
                intent2.putExtra("title", "主营行业");
                // Up to 6 trades can be chosen. The previous names are passed in as the current
                // selection.
                intent2.putExtra("max", 6);
                intent2.putStringArrayListExtra("chooselist", mainBusinessNames);
                ArrayList<String> mainBusinessTypeList = new ArrayList<>();
                // Unlike the single-choice pickers below, this list keeps every entry, so a
                // returned index maps straight into mainBusinessStates.
                for (CrmConfigInfos.CrmConfigState state : mainBusinessStates) {
                    mainBusinessTypeList.add(state.getDictValue());
                }
                intent2.putStringArrayListExtra("typelist", mainBusinessTypeList);
                intent2.putExtra("single", false);
                startActivityForResult(intent2, REQUEST_MAIN_BUSINESS);
                break;
            case R.id.lin_com_type:
                Intent intent3 = new Intent(this, ChooseTypeActivity.class);
                intent3.putExtra("title", "类型选择");
                intent3.putExtra("choose", clientTypeText.getText().toString());
                ArrayList<String> clientTypeList = new ArrayList<>();
                for (CrmConfigInfos.CrmConfigState state : clientTypeStates) {
                    // Entries whose value is "不限" are left out of the type choices.
                    // onActivityResult shifts the returned index by one when it maps it back.
                    if (!"不限".equals(state.getDictValue())) {
                        clientTypeList.add(state.getDictValue());
                    }
                }
                intent3.putStringArrayListExtra("typelist", clientTypeList);
                intent3.putExtra("single", true);
                startActivityForResult(intent3, REQUEST_CLIENT_TYPE);
                break;
            case R.id.lin_com_belong:
                Intent intent4 = new Intent(this, ChooseExecutorActivity.class);
                intent4.putExtra("addMe", true);
                intent4.putExtra("singleChoose", true);
                // The current no-assign flag and the selected ids and names let the picker show
                // the present choice.
                intent4.putExtra("noset", noAssign);
                intent4.putExtra("type", -2L);
                intent4.putStringArrayListExtra("atPersons", saleManIds);
                intent4.putStringArrayListExtra("atPersonNames", saleManNames);
                startActivityForResult(intent4, REQUEST_BELONG);
                break;
            case R.id.lin_com_level:
                Intent intent5 = new Intent(this, ChooseTypeActivity.class);
                intent5.putExtra("title", "客户级别");
                intent5.putExtra("choose", typeLevelText.getText().toString());
                ArrayList<String> clientLevelList = new ArrayList<>();
                for (CrmConfigInfos.CrmConfigState state : clientLevelStates) {
                    if (!"不限".equals(state.getDictValue())) {
                        clientLevelList.add(state.getDictValue());
                    }
                }
                intent5.putStringArrayListExtra("typelist", clientLevelList);
                intent5.putExtra("single", true);
                startActivityForResult(intent5, REQUEST_CLIENT_LEVEL);
                break;
            case R.id.linear_customer_stage:
                Intent intent = new Intent(CreateCustomerActivity.this, ChooseTypeActivity.class);
                intent.putExtra("title", "阶段选择");
                ArrayList<String> clientStageList = new ArrayList<>();
                for (CrmConfigInfos.CrmConfigState state : stageStates) {
                    if (!"不限".equals(state.getDictValue())) {
                        clientStageList.add(state.getDictValue());
                    }
                }
                intent.putStringArrayListExtra("typelist", clientStageList);
                // selectedStage is null until a stage is picked, so the first open passes no
                // current choice.
                intent.putExtra("choose", selectedStage);
                intent.putExtra("single", true);
                startActivityForResult(intent, REQUEST_STAGE);
                break;
            case R.id.btn_addCusstomerContacts:
                // The edit index is cleared so the contact that comes back through the addcontact
                // event is appended. onActivityResult has no case for this request code.
                editingContactIndex = -1;
                Intent addCustomerContactIntent = new Intent(this, CustomerContactCreateActivity.class);
                startActivityForResult(addCustomerContactIntent, REQUEST_ADD_CONTACT);
                break;

        }
    }


/**
 * Needs both a short name and a province, and tells the user which one is missing. Otherwise it
 * shows a fresh loading dialog and posts the trimmed values. DuplicateCheckCallback handles the
 * reply.
 */
private void  checkUp(){
    String shortName=shortNameEdit.getText().toString().trim();
    String address=provinceText.getText().toString().trim();
    if (TextUtils.isEmpty(shortName)){
        ToastUtil.showBottom(this,"请先填写客户简称再查重");
    }else if (TextUtils.isEmpty(address)){
        ToastUtil.showBottom(this,"请先选择省份再查重");
    }else {
        loadingDialog=new TipLoadingDialog(this);
        loadingDialog.show();
        CustomerCheckUpRequest checkUpRequest=new CustomerCheckUpRequest();
        checkUpRequest.setShortName(shortName);
        checkUpRequest.setAddProvince(address);
        okHttpClient.requestPost(CustomerListResult.class,checkUpRequest,new DuplicateCheckCallback(this),null);
    }

}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOCATION:
                    Bundle locationBundle = data.getExtras();
                    String address = locationBundle.getString("address");
                    if (address != null) {
                        addressEdit.setText(address);
                    } else {
                        ToastUtil.showBottom(getApplicationContext(), "地址未获取");
                    }
                    // Bundle.getDouble returns 0.0 for a missing key. After any OK location
                    // result, both fields are therefore non-null, even when no address was
                    // returned.
                    longitude = locationBundle.getDouble("lng");
                    latitude = locationBundle.getDouble("lat");
                    break;
                case REQUEST_BELONG:
                    // The mere presence of the "noset" key means no assignee. The id list is
                    // cleared, and the name list is left as it was.
                    if(data.getExtras().containsKey("noset")) {
                        noAssign = true;
                        belongText.setText("不指定");
                        saleManIds.clear();
                    } else {
                        noAssign = false;
                        // The picker's lists replace the fields, so the next open and submit use
                        // them.
                        saleManIds = data.getStringArrayListExtra("atPersons");

                        saleManNames = data.getStringArrayListExtra("atPersonNames");
                        if (saleManNames == null) {
                            belongText.setText("");
                        } else {
                            belongText.setText(ListUtils.join(saleManNames));
                        }
                    }
                    break;
                case REQUEST_MAIN_BUSINESS:
                    mainBusinessNames = data.getStringArrayListExtra("decribes");
                    if(mainBusinessNames != null) {
                        mainBusinessText.setText(ListUtils.join(mainBusinessNames));
                    }
                    mainBusinessCodes.clear();
                    // "values" holds positions in mainBusinessStates as strings, and each is
                    // parsed and mapped to its dict code. For example, ["0","2"] adds the codes of
                    // entries 0 and 2.
                    ArrayList<String> mainBusiness = data.getStringArrayListExtra("values");
                    if(mainBusiness != null && mainBusinessNames.size() > 0) {
                        for (String s : mainBusiness) {
                            int position = Integer.valueOf(s);
                            mainBusinessCodes.add(mainBusinessStates.get(position).getDictCode());
                        }
                    }

                    break;
                case REQUEST_CLIENT_LEVEL:
                    String levelType = data.getStringExtra("type");
                    typeLevelText.setText(levelType);
                    int levelPosition = data.getIntExtra("pos", 0);
                    // the chooser list omits the first entry, so shift the index by one
                    customerLevel = clientLevelStates.get(levelPosition + 1).getDictCode();
                    break;
                case REQUEST_CLIENT_TYPE:
                    String typeName = data.getStringExtra("type");
                    clientTypeText.setText(typeName);
                    int pos = data.getIntExtra("pos", 0);
                    // the chooser list omits the first entry, so shift the index by one
                    customerType = clientTypeStates.get(pos + 1).getDictCode();
                    break;
                case REQUEST_STAGE:
                    selectedStage = data.getStringExtra("type");
                    stageText.setText(selectedStage);
                    // As with level and type, the returned index is shifted by one, so pos 0
                    // selects stageStates entry 1.
                    int position = data.getIntExtra("pos", 0);
                    customerStage = stageStates.get(position + 1).getDictCode();
                    break;


            }
        }
    }
    }
