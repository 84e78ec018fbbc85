/*
 * Shows a paged list of work plans filtered by plan type, a start and end time, whether the user's
 * own plans are included, and a set of subordinate ids. Every filter is a field that
 * requestPlanList copies into one request, LeaderPlanListCallback receives the reply, and
 * updateList renders planList against totalCount. Filters change through two EventBus
 * subscriptions, which are registered in onCreate and dropped in onDestroy, and each change
 * reloads from page 1 through onRefresh. The plan-type chooser is a panel inside the layout that
 * is toggled by visibility, and closing it also reloads the list.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.activity.adapter.PlanListAdapter;
import com.pelrerex.xyd.activity.workdesk.PlanScreenActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.PlanListItemInfo;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.PlanListItemRequestBean;
import com.pelrerex.xyd.bean.request.PlanScreenStateRequestBean;
import com.pelrerex.xyd.bean.result.PlanListItemResultBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 计划列表
 */
public class LeaderPlanFragment extends BaseFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {

    /**
     * 1-based page index sent with every list request. onRefresh resets it to 1 and onLoadMore
     * sets it to the page after the plans already loaded.
     */
    int pageNumber = 1;
    /**
     * Plans per page, sent with every list request; onLoadMore also divides planList's size by it
     * to find the next page.
     */
    private final int pageSize = 15;
    /**
     * 1 while the screen's "我的计划" box is checked (its default): the user's own plans are listed
     * besides underIds'.
     */
    private int mineFlag = 1;
    /**
     * Request code under which onClick starts PlanScreenActivity.
     */
    private final int screenRequestCode = 2;

    private ImageView typeIcon;

    private View popWindow;
    private View shadowView;

    private MyHandler<LeaderPlanFragment> handler;

    LoadingController loadingController;
    private LinearLayout screenLayout;
    private LinearLayout typeLayout;
    TextView typeText;
    ListView popListView;
    XListView listView;

    ChooseCompanySizeAdapter typeAdapter;
    PlanListAdapter adapter;

    /**
     * Created once in onCreate and handed to PlanListAdapter when updateList first builds it; its
     * size decides the empty state, the end-of-list check against totalCount and the page that
     * onLoadMore asks for.
     */
    List<PlanListItemInfo> planList;

    List<String> typeNames;
    ArrayList<ScreenStateInfo> screenStates;
    List<PlanListItemInfo> pendingPlans;
    /**
     * Total number of plans matching the filters; updateList turns load-more off once planList's
     * size equals it.
     */
    long totalCount;
    /**
     * Plan type code sent with each list request, given to PlanListAdapter and PlanScreenActivity,
     * and replaced by refreshList.
     */
    String typeCode;
    String typeName;

    /**
     * Time range filter, filled from the screen result in refreshScreen and handed back to
     * PlanScreenActivity so that it opens with the current values.
     */
    private String startTime;
    private String endTime;

    /**
     * Subordinate filter: bindViews seeds it with the current user's id, and refreshScreen
     * replaces it, storing an empty selection as null.
     */
    private String underIds;
    private String underNames;
    /**
     * Row of typeAdapter to mark as chosen: 1 for 周计划, 2 for 月计划, 3 for 年计划; any other type name
     * leaves the previous value in place.
     */
    private int planTypeIndex;

    public View getPopWindow() {
        return popWindow;
    }

    public void setPopWindow(View popWindow) {
        this.popWindow = popWindow;
    }

    public ImageView getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(ImageView typeIcon) {
        this.typeIcon = typeIcon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new MyHandler<LeaderPlanFragment>(this);
        planList = new ArrayList<PlanListItemInfo>();

        // Registration lets the two @Subscriber methods receive their tagged events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Applies a plan type chosen elsewhere. For a name of "月计划", planTypeIndex becomes 2 and
     * typeAdapter marks row 2, and then the label, the loading state and the page-1 reload follow.
     * typeAdapter, typeText and loadingController are all dereferenced, so this event must not
     * arrive while any of them is null.
     */
    @Subscriber(tag = "com.pelrerex.xyd.planlist.refresh")
    protected void refreshList(ScreenStateInfo item) {
        this.typeCode = item.getCode();
        this.typeName = item.getName();
        if ("周计划".equals(typeName)) {
            planTypeIndex = 1;
        } else if ("月计划".equals(typeName)) {
            planTypeIndex = 2;
        } else if ("年计划".equals(typeName)) {
            planTypeIndex = 3;
        }
        typeAdapter.selectPosition(planTypeIndex);
        typeText.setText(item.getName());
        loadingController.reload();
        this.onRefresh();
    }

    /**
     * Applies the filters returned by the screen page and reloads from page 1. Bundle.getInt
     * returns 0 when "mine" is absent, which clears mineFlag.
     */
    @Subscriber(tag = "com.pelrerex.xyd.workdesk.plan.screen")
    protected void refreshScreen(Bundle bundle) {
        this.endTime = bundle.getString("endTime");
        this.underIds = bundle.getString("underIds");
        // An empty selection is stored as null rather than as "" before it goes into the request.
        if ("".equals(this.underIds)) {
            this.underIds = null;
        }
        this.underNames = bundle.getString("underNames");
        this.startTime = bundle.getString("startTime");
        this.mineFlag = bundle.getInt("mine");
        loadingController.reload();
        this.onRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_leader_plan, container, false);
        bindViews(v);
        initPopWindow(v);
        return v;
    }

    private void bindViews(View v) {
        // The first request therefore lists the signed-in user's plans until the screen page
        // supplies other ids; concatenating with "" turns the id into text.
        this.underIds = XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "";
        loadingController = (LoadingController) v.findViewById(R.id.leader_plan_loading);
        typeText = (TextView) v.findViewById(R.id.tv_plan_type);
        typeIcon = (ImageView) v.findViewById(R.id.iv_plan_type);
        screenLayout = (LinearLayout) v.findViewById(R.id.ll_plan_screen);
        typeLayout = (LinearLayout) v.findViewById(R.id.ll_plan_type);
        screenLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        // The plan-type options are fetched as soon as the views exist;
        // ScreenStateResponseListener handles the reply.
        this.requestScreenStates();

        listView = (XListView) v.findViewById(R.id.lv_plan);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new LeaderPlanItemClickListener(this));
    }

    /** 请求筛选状态 */
    private void requestScreenStates() {
        PlanScreenStateRequestBean requestBean = new PlanScreenStateRequestBean("planType");
        okHttpClient.requestPost(ScreenStateResultBean.class, requestBean, new ScreenStateResponseListener(this), null);
    }

    /** 请求计划列表 */
    final void requestPlanList() {
        // Each request takes the filter fields as they are at call time, so a filter changed
        // afterwards only applies to the next request.
        PlanListItemRequestBean requestBean = new PlanListItemRequestBean(pageNumber, pageSize, typeCode, startTime, endTime, mineFlag, underIds);
        okHttpClient.requestPost(PlanListItemResultBean.class, requestBean, new LeaderPlanListCallback(this), null);
    }

    /**
     * Renders planList after a page arrives. The adapter, and the XListView listener with it, are
     * set only on the first non-empty result, so pull-to-refresh and load-more start working only
     * once a list has been shown. With 15 of 40 plans loaded, load-more stays on; at 40 of 40 it
     * is turned off and noMore is shown. An empty list refreshes any existing adapter so that old
     * rows disappear, and then the no-data message is shown.
     */
    public void updateList() {
        if (planList.size() != 0) {
            loadingController.success();
            if (adapter == null) {
                adapter = new PlanListAdapter(LeaderPlanFragment.this.getActivity(), planList, okHttpClient, typeCode);
                listView.setAdapter(adapter);
                listView.setXListViewListener(LeaderPlanFragment.this);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (planList.size() == this.totalCount) {
                listView.setPullLoadEnable(false);
                listView.noMore();
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadingController.noData("还没有任何计划哦^_^!");
        }
    }

    /**
     * 初始化弹出窗口
     */
    private void initPopWindow(View v) {
        // The pop-up is a view inside this layout that is shown and hidden by visibility, with
        // shadowView as a backdrop behind it.
        popWindow = v.findViewById(R.id.plan_type_pop_window);
        
        popListView = (ListView) v.findViewById(R.id.lv_choose_plan_type);
        popListView.setOnItemClickListener(new LeaderPlanScreenItemClickListener(this));
        shadowView = v.findViewById(R.id.plan_type_shadow);
        // Tapping the backdrop closes the panel and reloads page 1, just as closing it from the
        // type bar does.
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopWindow();
                onRefresh();
            }
        });
    }

    /**
     * 显示弹出窗口
     */
    private void showPopWindow() {
        // The icon switches to its collapsed drawable while the panel is open; hidePopWindow swaps
        // it back.
        typeIcon.setImageResource(R.drawable.kpi_item_cosllap);
        shadowView.setVisibility(View.VISIBLE);
        popWindow.setVisibility(View.VISIBLE);
        popWindow.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_pop_window_top_in));
    }

    /** 隐藏弹出窗口 */
    public void hidePopWindow() {
        // Skipped when the panel is already hidden, so repeated calls do not replay the exit
        // animation.
        if (popWindow.getVisibility() != View.INVISIBLE) {
            typeIcon.setImageResource(R.drawable.kpi_item_expand);
            shadowView.setVisibility(View.INVISIBLE);
            popWindow.setVisibility(View.INVISIBLE);
            popWindow.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.main_pop_window_top_out));
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the screen page with every current filter so that it starts from them; the result
        // comes back under screenRequestCode.
        if (v.getId() == R.id.ll_plan_screen) {
            Intent intent = new Intent(getActivity(), PlanScreenActivity.class);
            intent.putExtra("type", typeCode);
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("mine", mineFlag);
            intent.putExtra("underIds", underIds);
            intent.putExtra("underNames", underNames);
            startActivityForResult(intent, screenRequestCode);
            // The transition override follows startActivityForResult so that it applies to that
            // launch.
            getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if (v.getId() == R.id.ll_plan_type) {
            // The type bar toggles the panel; only the tap that closes it reloads the list.
            if (popWindow.getVisibility() == View.INVISIBLE) {
                showPopWindow();
            } else {
                hidePopWindow();
                this.onRefresh();
            }

        }

        
    }

    @Override
    public void onTaskResult(TaskResult event) {
    
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with the current filters.
        pageNumber = 1;
        requestPlanList();
    }

    @Override
    public void onLoadMore() {
        // The next page follows from the plans already loaded.
        pageNumber = planList.size() / pageSize + 1;
        // With 30 plans loaded, this asks for 30 / 15 + 1 = 3; with 22 loaded (a partial second
        // page), it asks for 22 / 15 + 1 = 2 again.
        requestPlanList();
    }

}
