/*
 * Shows one paged list of instructions, fifteen per request, filtered by a state and a start and
 * end time chosen on InstructScreenActivity. Depending on the application's last recorded simple
 * name, init either loads page 1 at once or first requests the instruction states through
 * InstructListResponseListener. Each page request carries its page number to
 * InstructListPageResponseListener, and showList renders whatever the items list holds at that
 * point. Refresh events, pull-to-refresh and a new filter all restart at page 1.
 */
package com.pelrerex.xyd.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.InstructListAdapter;
import com.pelrerex.xyd.activity.workdesk.InstructScreenActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.request.InstructScreenStateRequestBean;
import com.pelrerex.xyd.bean.request.ScheduleInstructListItemRequestBean;
import com.pelrerex.xyd.bean.result.InstructListItemResultBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class InstructListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	private MyHandler<InstructListActivity> handler;
	protected InstructListAdapter adapter;
	protected XListView listView;
	protected TitleBar titleBar;
	LoadingController loadingController;
	LinearLayout screenLayout;
	long totalCount;
	/**
	 * Sent as the state filter, and null until the filter screen returns one.
	 */
	String state;
	private String startTime;
	private String endTime;
	List<InstructListItemInfo> items;

	private int pageIndex = 1;
	private final int pageSize = 15;
	private final int screenRequestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_instruct_list);
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	/**
	 * Shows the loading view and reloads page 1 when this tag is posted.
	 */
	@Subscriber(tag = "com.pelrerex.xyd.schedule.instruct.refresh")
	protected void refreshList(int refreshCode) {
		loadingController.reload();
		this.onRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().post(1, "com.pelrerex.xyd.schedulecount.refresh");
	}

	@Override
	protected void init() {
		titleBar = (TitleBar) this.findViewById(R.id.instruct_list_titlebar);
		titleBar.setDisplayName("指令", null,null, TitleBar.Style.BACK,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InstructListActivity.this.setOutAnim(true);
				InstructListActivity.this.finish();
			}
		});
		handler = new MyHandler<InstructListActivity>(this);
		items = new ArrayList<InstructListItemInfo>();
		loadingController = (LoadingController) this.findViewById(R.id.leader_instruct_loading);
		listView = (XListView) this.findViewById(R.id.lv_instruct);
		listView.setPullLoadEnable(true);
		screenLayout = (LinearLayout) this.findViewById(R.id.ll_instruct_screen);
		screenLayout.setOnClickListener(InstructListActivity.this);
		listView.setOnItemClickListener(new InstructItemClickListener(this));
		// The direct load uses the current filter fields, which are all null at this point.
		if(XiaoYiDaApplication.getInstance().getLastSimpleName().equals("InstructListActivity")){
		loadItems(pageIndex);
		} else{
			requestScreenState();
		}
	}
	/**
	 * 获取指令状态
	 */
	final void requestScreenState() {
		InstructScreenStateRequestBean bean = new InstructScreenStateRequestBean("dictateState");
		okHttpClient.requestPost(ScreenStateResultBean.class, bean, new InstructListResponseListener(this), null);
	}
	/**
	 * Empty here. showList calls it once, right after the first adapter is attached, so a subclass
	 * can act on the ready list.
	 */
	protected void onListInitialized() {
		
	}
	private void loadItems(int pageIndex) {
		ScheduleInstructListItemRequestBean request = new ScheduleInstructListItemRequestBean(pageIndex,
				pageSize, state, startTime, endTime);
		okHttpClient.requestPost(InstructListItemResultBean.class , request,
				new InstructListPageResponseListener(this, pageIndex), null);

	}
	/**
	 * 显示指令列表
	 */
	final void showList() {
		// The list listener is attached only when the adapter is first built, so pull-to-refresh
		// and load-more start working after the first non-empty result.
		if (this.items.size() != 0) {
			loadingController.success();
			if (adapter == null) {
				adapter = new InstructListAdapter(this, items, okHttpClient, 1);
				prepareAdapter();
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
				onListInitialized();
			} else {
				adapter.notifyDataSetChanged();
			}

			// Equality with the server total ends pull-to-load, so 45 of 45 items turns it off.
			if (this.items.size() == this.totalCount) {
				listView.setPullLoadEnable(false);
				listView.noMore();
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			loadingController.noData("还没有任何指令哦^_^!");
		}
	}
	/**
	 * Empty here, and called on the new adapter before the list view gets it.
	 */
	protected void prepareAdapter() {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_instruct_screen) {
			Intent intent = new Intent(InstructListActivity.this, InstructScreenActivity.class);
			intent.setAction("schedule instruct");
			this.startActivityForResult(intent, screenRequestCode);
			InstructListActivity.this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	private void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		this.loadItems(pageIndex);
	}

	/**
	 * With 30 items loaded this asks for page 3, and with 20 it asks for page 2 again.
	 */
	@Override
	public void onLoadMore() {
		// The next page follows the items already loaded, so a failed page is requested again.
		pageIndex = items.size() / pageSize + 1;
		this.loadItems(pageIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// -1 is Activity.RESULT_OK. Only the filter screen's result is handled, and its extras are
		// read without a null check.
		switch (resultCode) {
			case -1:
				Bundle bundel = intent.getExtras();
				switch (requestCode) {
					case screenRequestCode:
						state= bundel.getString("state");
						startTime = bundel.getString("startTime");
						System.out.println("instruct fromCreatTime------>" + startTime);
						endTime = bundel.getString("endTime");
						System.out.println("instruct toCreatTime------>" + endTime);
						loadingController.reload();
						// Clearing the old rows keeps onLoadMore's page count tied to the new
						// filter's results.
						pageIndex = 1;
						items.clear();
						this.loadItems(pageIndex);
				}
		}
	}
}
