/*
 * Shows a paged, filterable customer list and lets the user delete customers. onCreate builds the
 * views and filter menus in init, then loadCustomerList posts a request built from the filter
 * fields and the current page, and showCustomers renders customerList against totalCount. The
 * filter fields (ownBy, level, type, stage, outTrackDay, addProvince, mainBusiness, ids) and page
 * are the shared state. The EventBus refresh and filter events and the list's refresh and
 * load-more callbacks each change this state before loading again. When a filter includes
 * subordinates, ContactIdCollector gathers their ids on a background thread and hands the joined
 * list to handler instead of loading directly.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.CustomerAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.CrmConfigInfos;
import com.pelrerex.xyd.bean.CustomerInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CustomerListRequest;
import com.pelrerex.xyd.bean.request.DeleteCustomerRequest;
import com.pelrerex.xyd.bean.result.CustomerListResult;
import com.pelrerex.xyd.db.AreaDao;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.ui.component.DropDownMenuPopupWindow;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ListUtils;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 客户管理界面
 */
public class CustomerManagerListActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {

    /**
     * Rows asked for per request; onLoadMore also divides the loaded count by it to find the next
     * page.
     */
    private static final int page_size = 15;
    /**
     * When true, the adapter shows check boxes, the item click listener is not attached, and
     * screen filters keep ownBy null and ids at the current user.
     */
    protected boolean isChooseMode = false;
    public XListView listView;
    public Button screenButton;
    public CustomerAdapter adapter;
    CrmConfigInfos crmConfig;
    TextView tv_chooseparts, tv_customers_count;
    TextView tv_industry;
    /**
     * Filter state handed as JSON to the screen activity; loadCustomerList does not read it but
     * builds its own request from the fields below.
     */
    CustomerListRequest listRequest;
    private DropDownMenuPopupWindow headerMenuView;
    private DropDownMenuPopupWindow industryHeaderMenuView;
    private String ownBy;
    private String level;
    private String type;
    private String outTrackDay;
    private String isLead;
    private String stage;
    private ArrayList<CrmConfigInfos.CrmConfigState> ownByStates;
    /**
     * page is the page number the next request asks for, starting at 1; totalCount is compared
     * with the loaded list size to decide whether more pages exist.
     */
    int page, totalCount;
    ArrayList<CustomerInfo> customerList;
    LoadingController loadingController;
    /**
     * ids holds the person ids the list is queried for, starting as the current user's id in
     * string form.
     */
    String addProvince, mainBusiness, ids;
    protected TitleBar titleBar;
    TipLoadingDialog loadingDialog;
    /**
     * Filled by collectContacts with each subordinate found under the chosen ids; allocated in
     * onCreate before any collector can run.
     */
    ArrayList<ContactsMsg> contactsMsgs = null;
    /**
     * Receives the message ContactIdCollector sends with the expanded id list.
     */
    public Handler handler = new SelectedIdsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_manager_list);
        contactsMsgs = new ArrayList<ContactsMsg>();
        // init sets isLead, which the first request sends, and creates the views the response is
        // shown in, so it must run before loadCustomerList.
        init();
        ids = XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "";
        page = 1;
        loadCustomerList();
        // Registering enables the refresh and filter subscribers below; onDestroy unregisters so
        // the bus stops calling into a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置窗口的透明度
     */
    public void setWindowAlpha(float alpha) {
        // The alpha change only takes effect once the modified params are applied back with
        // setAttributes.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void init() {
        loadingDialog = new TipLoadingDialog(this);
        loadingDialog.setMessage("正在删除");
        ids = XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "";
        // "Y" when the current person has at least one subordinate, otherwise "N"; sent with every
        // list request and used to shape listRequest.
        isLead =
                ContactsMsgHelper.getInstance(this)
                        .getSubordinates(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "")
                        .size() > 0 ? "Y" : "N";
        customerList = new ArrayList<CustomerInfo>();
        page = 1;
        loadingController = (LoadingController) findViewById(R.id.customer_list_loading);
        titleBar = (TitleBar) findViewById(R.id.customer_manager_bar);

        tv_chooseparts = (TextView) findViewById(R.id.tv_chooseparts);
        tv_customers_count = (TextView) findViewById(R.id.tv_customers_count);
        screenButton = (Button) findViewById(R.id.btn_screen_customer);
        tv_industry = (TextView) findViewById(R.id.tv_industry);

        listView = (XListView) findViewById(R.id.listview_customer);

        headerMenuView = new DropDownMenuPopupWindow(this);
        industryHeaderMenuView = new DropDownMenuPopupWindow(this);

        customerList = new ArrayList<CustomerInfo>();

        crmConfig = XiaoYiDaApplication.getInstance().getCrmConfigList().getData();

        // AreaDao must be initialised before getInstance is called on the next line.
        AreaDao.init(getApplication());

        ArrayList<String> allItems = AreaDao.getInstance().getProvinces();
        // Position 0 is the "all" entry, so province i in the DAO list appears at menu position
        // i+1; the industry list below has the same shift.
        allItems.add(0, "全部地区");

        headerMenuView.initDropView(tv_chooseparts, allItems);
        headerMenuView.checkItem(0);

        ArrayList<String> businessItems = new ArrayList<String>();
        businessItems.add("全部行业");
        for (CrmConfigInfos.CrmConfigState crmConfigState : crmConfig.getMainBusinessList()) {
            businessItems.add(crmConfigState.getDictValue());
        }

        industryHeaderMenuView.initDropView(tv_industry, businessItems);
        industryHeaderMenuView.checkItem(0);

        titleBar.setDisplayName("客户管理", null, "新建客户", TitleBar.Style.NO_ACTION,
                new TitleBarClickListener(this));

        Drawable drawable = CustomerManagerListActivity.this.getResources().getDrawable(
                R.drawable.add_customer_icon);// drawable资源图片
        drawable.setBounds(0, 0, 50, 50);// 设置bound，这里是设置drawable大小
        titleBar.rightText.setCompoundDrawables(drawable, null, null, null);
        titleBar.rightText.setCompoundDrawablePadding(7);// 设置图片与右边文字的间距

        tv_chooseparts.setOnClickListener(this);
        tv_industry.setOnClickListener(this);
        screenButton.setOnClickListener(this);

        headerMenuView.setOnItemChooseListener(new AreaFilterSelectListener(this));

        industryHeaderMenuView.setOnItemChooseListener(new BusinessFilterSelectListener(this));

        // Checked once here, so whether items are clickable depends on isChooseMode's value at the
        // moment init runs.
        if (!isChooseMode) {
            listView.setOnItemClickListener(new CustomerItemClickListener(this));
        }

        headerMenuView.setOnDismissListener(new AreaPopupDismissListener(this));
        industryHeaderMenuView.setOnDismissListener(new BusinessPopupDismissListener(this));

        // Reads isLead, so it has to come after isLead is computed above.
        initCustomerRequest();
    }

    /**
     * Builds the initial filter handed to the screen activity. Both branches set ownBy to the code
     * of the first own-by entry whose value is "我的客户"; a lead also preselects themselves as the
     * chosen person with subordinates off, while others get level, type, stage and out-track day
     * cleared.
     */
    private void initCustomerRequest() {
        listRequest = new CustomerListRequest();
        if (isLead.equals("Y")) {
            listRequest.setChooseIds(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
            listRequest.setChooseNames(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
            listRequest.setCheckSub(false);
            for (CrmConfigInfos.CrmConfigState state : XiaoYiDaApplication.getInstance().getCrmConfigList().getData()
                    .getClientOwnByList()) {
                if (state.getDictValue().equals("我的客户")) {
                    listRequest.setOwnBy(state.getDictCode());
                    break;
                }
            }
        } else {
            for (CrmConfigInfos.CrmConfigState state : XiaoYiDaApplication.getInstance().getCrmConfigList().getData()
                    .getClientOwnByList()) {
                if (state.getDictValue().equals("我的客户")) {
                    listRequest.setOwnBy(state.getDictCode());
                    break;
                }
            }
            listRequest.setLevel(null);
            listRequest.setType(null);
            listRequest.setStage(null);
            listRequest.setOutTrackDay(null);
        }
    }

    /**
     * Called by EventBus for posts with this tag; it clears every filter field except isLead,
     * points ids back at the current user and reloads from page 1 through onRefresh. The int
     * argument is not read.
     */
    @Subscriber(tag = "com.tyj.xyd.crm.cutomer.listrefresh")
    protected void refresh(int craeteSuccess) {
        ids = XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "";
        level = null;
        addProvince = null;
        mainBusiness = null;
        outTrackDay = null;
        stage = null;
        ownBy = null;
        type = null;
        loadingController.reload();
        onRefresh();
    }

    /**
     * Applies a filter posted from the screen activity. addProvince and mainBusiness are not taken
     * from the request, so the area and industry choices stay as they were.
     */
    @Subscriber(tag = "com.pelrerex.xyd.crm.customerlist.filter")
    protected void filterCustomerListFromScreen(CustomerListRequest request) {
        listRequest = request;

        // In choose mode the list stays limited to the current user, whatever own-by and person
        // choices the screen made.
        if (isChooseMode) {
            ownBy = null;
        } else {
            ownBy = request.getOwnBy();
        }

        if (isChooseMode) {
            ids = XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "";
        } else {
            ids = request.getIds();
        }
        level = request.getLevel();
        outTrackDay = request.getOutTrackDay();
        type = request.getType();
        stage = request.getStage();
        page = 1;
        loadingController.reload();
        page = 1;
        // With subordinates included, loading waits for ContactIdCollector to expand the chosen
        // ids off the main thread; its result goes to handler rather than straight to
        // loadCustomerList.
        if (request.isCheckSub()) {
            ContactIdCollector collector = new ContactIdCollector(request.getChooseIds());
            collector.start();
        } else {
            loadCustomerList();
        }
    }

    /**
     * Builds a fresh request from the filter fields on every call, so the page and filters set
     * just before the call are what get sent; rows is always page_size.
     */
    final void loadCustomerList() {
        CustomerListRequest customerListRequest = new CustomerListRequest();
        customerListRequest.setAddProvince(addProvince);
        customerListRequest.setIsLead(isLead);
        customerListRequest.setLevel(level);
        customerListRequest.setMainBusiness(mainBusiness);
        customerListRequest.setOutTrackDay(outTrackDay);
        customerListRequest.setOwnBy(ownBy);
        customerListRequest.setPage(page);
        customerListRequest.setRows(CustomerManagerListActivity.page_size);
        customerListRequest.setStage(stage);
        customerListRequest.setType(type);
        customerListRequest.setIds(ids);
        okHttpClient.requestPost(CustomerListResult.class, customerListRequest,
                new CustomerListResponseListener(this), null);
    }

    /**
     * The adapter is built once, with check boxes in choose mode and only the first id of the
     * "customers" extra preselected; later calls just notify it of changes.
     */
    final void showCustomers() {
        if (customerList.size() != 0) {
            loadingController.success();
            if (adapter == null) {
                adapter = new CustomerAdapter(getApplicationContext(), customerList);
                adapter.setCheckable(isChooseMode);
                if (isChooseMode) {
                    if (getIntent().getExtras() != null) {
                        ArrayList<String> selectedIds =
                                getIntent().getStringArrayListExtra("customers");
                        if (selectedIds != null && selectedIds.size() > 0) {
                            adapter.selectById(selectedIds.get(0));
                        }
                    }
                }
                listView.setAdapter(adapter);
                listView.setXListViewListener(this);
                adapter.setSelectListener(new SearchKeywordListener(this));
                listView.setOnItemLongClickListener(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Pull-to-load is switched off once the list holds every customer; e.g. with
            // totalCount 32 it stays on at 30 loaded and turns off at 32.
            if (customerList.size() == totalCount) {
                listView.setPullLoadEnable(false);
                listView.noMore();
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            // An empty list shows the no-data state and leaves the adapter untouched.
            loadingController.noData("尚无客户信息");
        }

    }

    /**
     * Only the positive button deletes, through ConfirmDeleteListener; the negative button just
     * closes the dialog.
     */
    public void confirmDelete(final String customerId) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否删除该客户？")
                .setPositiveButton("是", new ConfirmDeleteListener(this, customerId))
                .setNegativeButton("否", null).create().show();
    }

    void deleteCustomer(String customerId) {
        DeleteCustomerRequest request = new DeleteCustomerRequest();
        request.setId(customerId);
        // The "deleting" dialog set up in init is shown before the request is posted;
        // CustomerDeleteCallback receives the JsonBean result.
        loadingDialog.show();
        okHttpClient.requestPost(JsonBean.class, request, new CustomerDeleteCallback(this), null);
    }

    @Override
    public void onClick(View v) {
        // The two header drop-downs act as a pair: opening one dismisses the other and resets its
        // arrow, and tapping an open one closes it.
        switch (v.getId()) {
            case R.id.tv_industry:
                if (headerMenuView.isShowing()) {
                    headerMenuView.dismiss();
                }
                if (!industryHeaderMenuView.isShowing()) {
                    industryHeaderMenuView.show();
                    activateArrow(tv_industry);
                    deactivateArrow(tv_chooseparts);
                } else {
                    industryHeaderMenuView.dismiss();
                    deactivateArrow(tv_industry);
                }
                break;
            case R.id.tv_chooseparts:
                if (industryHeaderMenuView.isShowing()) {
                    industryHeaderMenuView.dismiss();
                }
                if (!headerMenuView.isShowing()) {
                    headerMenuView.show();
                    activateArrow(tv_chooseparts);
                    deactivateArrow(tv_industry);
                } else {
                    headerMenuView.dismiss();
                    deactivateArrow(tv_chooseparts);
                }
                break;
            case R.id.btn_screen_customer:
                Intent intent = new Intent(this, CustomerScreenActivity.class);
                // Choose mode is recognised by the running class's simple name, and the screen is
                // then told to offer only the current user.
                if (this.getClass().getSimpleName().equals("ChooseCustomerListActivity")) {
                    intent.putExtra("onlyMe", true);
                }
                // The screen activity gets the current listRequest as JSON so it can start from
                // the active filter.
                intent.putExtra("params", new Gson().toJsonTree(listRequest).toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Walks the subordinate tree depth-first, adding each level's contacts before descending; e.g.
     * if A has B and C and B has D, collecting A appends B, C, then D. A null result ends that
     * branch.
     */
    private void collectContacts(String id) {
        ArrayList<ContactsMsg> contacts =
                ContactsMsgHelper.getInstance(getApplicationContext()).getSubordinates(id + "");
        if (contacts != null) {
            contactsMsgs.addAll(contacts);
            for (ContactsMsg contactsMsg : contacts) {
                collectContacts(contactsMsg.getId() + "");
            }
        }
    }

    /**
     * Runs collectContacts for each chosen id off the main thread and posts the combined id list
     * to handler as message 1.
     */
    protected class ContactIdCollector extends Thread {
        private String selectedIds;

        public ContactIdCollector(String selectedIds) {
            this.selectedIds = selectedIds;
        }

        @Override
        public void run() {
            super.run();
            // Clearing first keeps contacts from an earlier collection out of this result.
            if (contactsMsgs != null) {
                contactsMsgs.clear();
            }
            String[] ids = selectedIds.split(",");
            ArrayList<String> idList = new ArrayList<String>();
            // Chosen ids keep their order and come first, and each subordinate id not yet present
            // is appended once; e.g. "1,2" where both 1 and 2 manage 3 yields 1, 2, 3.
            for (String id : ids) {
                idList.add(id);
                collectContacts(id);
            }
            for (ContactsMsg contactsMsg : contactsMsgs) {
                if (!idList.contains(contactsMsg.getId() + "")) {
                    idList.add(contactsMsg.getId() + "");
                }
            }
            // The joined string travels as the message object, with what = 1 identifying it to the
            // handler.
            selectedIds = ListUtils.join(idList);
            Message msg = new Message();
            msg.obj = selectedIds;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Adds nothing to BaseActivity's handling.
     */
    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        super.handleMessage(activity, msg);
    }

    /**
     * Bounds must be set because setCompoundDrawables draws with the drawable's bounds; the
     * intrinsic size keeps the arrow at its natural size, and the blue text marks the open menu.
     */
    private void activateArrow(TextView view) {
        Drawable drawable = getResources().getDrawable(R.drawable.blue_arrow);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setTextColor(getResources().getColor(R.color.blue_4297F3));
        view.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Restores the closed look: dark text and the down arrow.
     */
    void deactivateArrow(TextView view) {
        Drawable drawable = getResources().getDrawable(R.drawable.address_arrow_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setTextColor(getResources().getColor(R.color.black_444444));
        view.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from the first page.
        page = 1;
        loadCustomerList();
    }

    @Override
    public void onLoadMore() {
        // The page follows from the customers already loaded, so loadCustomerList asks for the next page.
        page = customerList.size() / page_size + 1;
        // E.g. 30 loaded customers give page 3, and 31 also give page 3, since integer division
        // drops the partial page.
        loadCustomerList();
    }
}
