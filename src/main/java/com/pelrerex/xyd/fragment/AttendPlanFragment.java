/*
 * Shows plans as a paged XListView with pull-to-refresh and load-more. Page 1 is requested from
 * onCreate through onRefresh, and loadPage(page) is called again from initViews once the views are
 * found. Each request goes through loadPage, which posts to the inherited okHttpClient with a
 * listener given this fragment and the page number. updateList renders items: it creates the
 * adapter on the first non-empty load and afterwards only notifies it, and it compares the row
 * count with totalCount to turn load-more on or off.
 */
package com.pelrerex.xyd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AttendPlanListAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.PlanListItemInfo;
import com.pelrerex.xyd.bean.request.AttendPlanListItemRequestBean;
import com.pelrerex.xyd.bean.result.PlanListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * @Description: 计划列表fragment
 * 
 */
public class AttendPlanFragment extends BaseFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	private LinearLayout screenLayout;
	XListView listView;
	List<PlanListItemInfo> items;
	private AttendPlanListAdapter adapter;
	private RelativeLayout titleBar;

	private final int pageSize = 15;
	/**
	 * The first page number; onLoadMore adds it to the count of pages already held.
	 */
	private final int startPage = 1;
	/**
	 * Row total that updateList compares with items.size() to decide whether load-more stays on.
	 */
	long totalCount;

	LoadingController loadingController;

	private String filterKeyword;
	private String filterStartDate;
	private String filterEndDate;
	private String filterStatus;
	private int filterType;
	private int filterCode;
	private String filterOwner;
	/**
	 * One-based page last requested. onRefresh sets it to 1, and onLoadMore sets it to the page
	 * after the rows already held before asking.
	 */
	private int page = 1;
	private MyHandler<AttendPlanFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<AttendPlanFragment>(this);
		items = new ArrayList<PlanListItemInfo>();
		onRefresh();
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
		View rootView = inflater.inflate(R.layout.fragment_leader_instruct, container, false);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		loadingController = (LoadingController) rootView.findViewById(R.id.leader_instruct_loading);
		listView = (XListView) rootView.findViewById(R.id.lv_instruct);
		listView.setPullLoadEnable(true);
		screenLayout = (LinearLayout) rootView.findViewById(R.id.ll_instruct_screen);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.leader_instruct_titleBar);
		titleBar.setVisibility(View.GONE);
		screenLayout.setOnClickListener(this);

		listView.setOnItemClickListener(new AttendPlanItemClickListener(this));
		// Asks for the current page once the list view and loading controller exist.
		loadPage(page);
	}


	private void loadPage(int p) {
		AttendPlanListItemRequestBean requestBean = new AttendPlanListItemRequestBean(p, pageSize);
		okHttpClient.requestPost(PlanListItemResultBean.class, requestBean, new AttendPlanLoadListener(this, p), null);
	}

	public void updateList() {
		if (items.size() != 0) {
			loadingController.success();
			// The adapter is built only on the first non-empty load, which is also when this
			// fragment is registered for the list's pull callbacks.
			if (adapter == null) {
				adapter = new AttendPlanListAdapter(getActivity(), this, items, okHttpClient, loadingController);
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			// With totalCount 25, holding 25 rows disables load-more and shows the no-more footer,
			// while 15 rows keep it on.
			if (items.size() == totalCount) {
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
	 * Stops both pull indicators and sets the last-refresh label.
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		page = 1;
		loadPage(page);
	}

	@Override
	public void onLoadMore() {
		// startPage plus the held rows in pages, rounded up: 16 rows give 1 + 30/15 = 3, and no
		// rows give 1.
		page = startPage + (items.size() + pageSize - 1) / pageSize;
		loadPage(page);
	}

	@Override
	public void onTaskResult(TaskResult result) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
