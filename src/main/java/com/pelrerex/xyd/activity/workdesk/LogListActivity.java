/*
 * Lists one user's log entries from the server, five per page. The filters are the user ids,
 * creation date and scene code read from the intent extras. requestLogs posts a request built from
 * the current page, filters and sort order, with a LogListCallback that holds this activity.
 * showLogs renders essayList against totalCount and turns load-more off once every item is
 * present. Pull-to-refresh restarts at page 1 and load-more moves to the next page. The right
 * title text switches the sort order and fetches again from page 1.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.LogListAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.request.LogListItenRequestBean;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 用户日志列表
 *
 */
public class LogListActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    private MyHandler<LogListActivity> handler;
    TitleBar titleBar;
    LoadingController loadingController;//加载进度条
    private LogListAdapter adapter;
    XListView listView;
    ArrayList<EssayItemInfo> adapterItems;
    List<EssayItemInfo> essayList;
    private String userIds,createDate,sceneCode;
    long totalCount;
    /**
     * Pages start at 1; onRefresh resets the page to 1 and onLoadMore adds one before each
     * request.
     */
    int pageIndex = 1;
    private final int pageSize = 5;
    /**
     * Sent with every request as 0 or 1. The title's right text switches it; 0 is labelled "倒序"
     * and 1 is labelled "正序".
     */
    int sortOrder = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        essayList = new ArrayList<EssayItemInfo>();
        setContentView(R.layout.activity_log_list);
        // When there are no extras, the three filters stay null when they are passed to the
        // request bean.
        if (getIntent().getExtras()!=null){
            userIds = getIntent().getExtras().getString("uids");
            createDate =getIntent().getExtras().getString("createDate");
            sceneCode = getIntent().getExtras().getString("senceCode");
        }
        init();
    }

    @Override
    protected void init() {
        handler = new MyHandler<LogListActivity>(this);
        titleBar = (TitleBar) findViewById(R.id.log_list_titlebar);
        titleBar.setDisplayName(null, null, null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (arg0.getId() == R.id.title_tv_right){//切换排序方式
							// Example: with sortOrder 0, a tap shows the reload state, sets the
							// label to "正序", sets sortOrder to 1 and fetches again from page 1.
							// The next tap switches back to 0 and "倒序".
							if(sortOrder == 0){//正序
								
								loadingController.reload();
								titleBar.setRightText("正序");
								sortOrder = 1;
								onRefresh();
							}else{//倒序
								loadingController.reload();
								titleBar.setRightText("倒序");
								sortOrder = 0;
								onRefresh();
							}
                        }else if(arg0.getId() == R.id.title_btn_left){//返回
                            setOutAnim(true);
                            finish();
                        }

                    }
                });
        // String.valueOf turns a missing "name" extra into the text "null" instead of throwing.
        titleBar.setTitle(String.valueOf(getIntent().getStringExtra("name")) +  "的日志");
        listView = (XListView) findViewById(R.id.lv_log);
        loadingController = (LoadingController) findViewById(R.id.leader_plan_loading);
        // Load-more is on before the first response arrives; showLogs turns it off once all items
        // are loaded.
        listView.setPullLoadEnable(true);
        requestLogs();
    }

    final void requestLogs(){
        LogListItenRequestBean req = new LogListItenRequestBean(pageIndex, pageSize, sceneCode, createDate, userIds,sortOrder);
        okHttpClient.requestPost(EssayListItemResultBean.class, req, new LogListCallback(this), null);

    }

    public void showLogs(){
        // An empty result clears the sort label, which hides the sort toggle, and shows the
        // no-data message.
        if(essayList.size()!=0){//有数据时
            loadingController.success();
            // The first non-empty result creates the adapter and registers this activity as the
            // XListView listener. Pull-to-refresh and load-more callbacks therefore start only
            // after data first arrives. Later results reuse the adapter with essayList.
            if (adapter == null) {//返回信息非空时出现排序选项
                titleBar.setRightText("倒序");

                adapter = new LogListAdapter(this, adapterItems);
                listView.setAdapter(adapter);
                listView.setXListViewListener(this);
            } else {
                adapter.setItems(essayList);
                adapter.notifyDataSetChanged();
            }
            // Example: with a totalCount of 12, a list of 12 items turns load-more off and shows
            // "no more", while a list of 10 keeps it on.
            if(essayList.size() == totalCount){//已加载全部数据
                listView.setPullLoadEnable(false);
                listView.noMore();
            }else{
                listView.setPullLoadEnable(true);
            }
        }else{//无数据时
        	titleBar.setRightText("");
        	loadingController.noData("还没有任何随笔哦^_^!");
        }
    }

    @Override
    public void onTaskResult(TaskResult taskResult) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 下拉刷新
     * */
    @Override
    public void onRefresh() {
        // Starts again at page 1 with the current filters and sort order.
        pageIndex = 1;
        requestLogs();
    }
    /**
     * 加载更多
     * */
    @Override
    public void onLoadMore() {
        pageIndex++;
        requestLogs();
    }

}
