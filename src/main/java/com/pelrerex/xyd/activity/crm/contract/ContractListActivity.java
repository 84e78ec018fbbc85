/*
 * Shows a paged list of contracts, filtered by owner ids, an optional time range and an optional
 * client id taken from the "clientId" launch extra. loadContracts posts one page's request with
 * the current filters and passes the page number to ContractListResponseListener. showContracts
 * renders the shared contracts list and turns off load-more once its size equals totalCount.
 * Pull-to-refresh and two EventBus subscriptions (filter results and plain refresh) restart at
 * page 1, while load-more works out the next page from how many items are already loaded.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ContractListAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContractInfo;
import com.pelrerex.xyd.bean.request.ContractListItemRequestBean;
import com.pelrerex.xyd.bean.result.ContraListItemResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 合同管理页面
 */
public class ContractListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private TitleBar titleBar;
    private LinearLayout screenLayout;
    XListView listView;
    //默认从第1页开始
    private int page = 1;
    /**
     * Used both as the request's page size and as the divisor in onLoadMore, so the two must stay
     * equal.
     */
    private final int pageSize = 15;
    private final int firstPage = 1;
    private String startTime;
    private String endTime;
    /**
     * Set in init to the current user's id and replaced by the filter screen's "underIds" value.
     */
    private String underIds;
    /**
     * Set only from the launch extras; otherwise it stays null and is sent as null with every page
     * request.
     */
    private String clientId;
    private ContractListAdapter adapter;
    List<ContractInfo> contracts;
    private BaseActivity.MyHandler<ContractListActivity> handler;
    /**
     * Package-visible, like contracts; showContracts reads both to decide whether any more pages
     * exist.
     */
    long totalCount;
    LoadingController loadingController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the list exists before init or any listener touches
        // it.
        contracts = new ArrayList<ContractInfo>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_list);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.containsKey("clientId")) {
            clientId = bundle.getString("clientId");
        }
        init();
        // Registered after init and kept until onDestroy, so filter and refresh events are
        // received even while the screen is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 筛选页面发出的刷新更新
     */
    @Subscriber(tag = "com.pelrerex.xyd.crm.contract.screen")
    protected void reloadContractList(Bundle bundle) {
        // A key missing from the bundle makes getString return null, which clears that filter
        // before the list restarts at page 1.
        loadingController.reload();
        startTime = bundle.getString("startTime");
        endTime = bundle.getString("endTime");
        underIds = bundle.getString("underIds");
        onRefresh();
    }

    @Subscriber(tag = "com.pelrerex.xyd.crm.contract.refresh")
    protected void refreshList(int flag) {
        // The flag value is ignored; any event on this tag reloads from the first page.
        loadingController.reload();
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        setOutAnim(true);
        super.onBackPressed();
    }

    @Override
    protected void init() {
        handler = new BaseActivity.MyHandler<ContractListActivity>(this);
        loadingController = (LoadingController) findViewById(R.id.contract_loading);
        titleBar = (TitleBar) findViewById(R.id.contract_list_titlebar);
        titleBar.setDisplayName("合同管理", null, "新建", TitleBar.Style.NO_ACTION, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.title_tv_right) {
                    Intent intent = new Intent(ContractListActivity.this, ContractDetailActivity.class);
                    // Must match ContractDetailActivity's new-contract action, or that screen sets
                    // up neither mode.
                    intent.setAction("new contract");
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else {
                    setOutAnim(true);
                    finish();
                }
            }
        });
        screenLayout = (LinearLayout) findViewById(R.id.ll_contract_screen);
        screenLayout.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.lv_contract);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ContractItemClickListener(this));
        // The default filter is the signed-in user's id as text, e.g. 42 becomes "42".
        underIds = String.valueOf(XiaoYiDaApplication.getInstance().getPersonInfo().getId());
        loadContracts(page);
    }

    /**
     * 加载合同列表
     */
    private void loadContracts(int page) {
        ContractListItemRequestBean requestBean = new ContractListItemRequestBean(page, pageSize, underIds, startTime, endTime, clientId);
        okHttpClient.requestPost(ContraListItemResultBean.class, requestBean, new ContractListResponseListener(this, page), null);
    }

    /**
     * 显示合同列表
     */
    final void showContracts() {
        // An empty list shows the no-data view instead. The adapter is created once around this
        // same list instance, so later changes to contracts only need notifyDataSetChanged.
        if (contracts.size() != 0) {
            loadingController.success();
            if (adapter == null) {
                adapter = new ContractListAdapter(ContractListActivity.this, contracts);
                listView.setAdapter(adapter);
                listView.setXListViewListener(this);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Equality decides the end: with totalCount 32, the list stops offering load-more once
            // three pages have brought the size to 32.
            if (contracts.size() == totalCount) {
                listView.setPullLoadEnable(false);
                listView.noMore();
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            loadingController.noData("还没有任何合同哦^_^!");
        }
    }

    @Override
    public void onTaskResult(TaskResult result) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_contract_screen:
                Intent intent = new Intent(this, ContractScreenActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

            default:
                break;
        }
    }

    private void finishRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        page = firstPage;
        loadContracts(page);
    }

    @Override
    public void onLoadMore() {
        // The next page follows the items already loaded, so a failed page is requested again.
        page = contracts.size() / pageSize + 1;
        loadContracts(page);
    }
}
