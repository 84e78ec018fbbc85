/*
 * Shows application records as a paged XListView with pull-to-refresh and load-more. The first
 * request, for page 1, is sent from onCreate through onRefresh and loadPage, which posts to the
 * inherited okHttpClient with a listener that receives this fragment and the page number.
 * updateList renders items: it creates the adapter once rows exist and then only notifies it, and
 * it enables or disables load-more by comparing the row count with totalCount. An empty list shows
 * the empty-state message through loadingController.
 */
package com.pelrerex.xyd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AttendApplyListAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.request.AttendApplyListItemRequestBean;
import com.pelrerex.xyd.bean.result.ApplyListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class AttendApplyFragment extends BaseFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	// TitleBar
	private RelativeLayout titleBar;

	private LinearLayout screenLayout;
	XListView listView;
	List<ApplyListItemInfo> items;
	private AttendApplyListAdapter adapter;

	/**
	 * One-based number of the page last asked for. onRefresh resets it to 1, and onLoadMore
	 * sets it to the page after the rows already held before sending.
	 */
	private int page = 1;
	/**
	 * Rows per request, and also the divisor that onLoadMore uses to find the next page.
	 */
	private final int pageSize = 15;
	long totalCount;

	LoadingController loadingController;
	private MyHandler<AttendApplyFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<AttendApplyFragment>(this);
		items = new ArrayList<ApplyListItemInfo>();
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
		// Load-more starts enabled; updateList switches it off once items.size() equals
		// totalCount.
		listView.setPullLoadEnable(true);
		screenLayout = (LinearLayout) rootView.findViewById(R.id.ll_instruct_screen);
		titleBar = (RelativeLayout) rootView.findViewById(R.id.leader_instruct_titleBar);
		titleBar.setVisibility(View.GONE);
		screenLayout.setOnClickListener(this);

		listView.setOnItemClickListener(new AttendApplyItemClickListener(this));
	}

	private void loadPage(int p) {
		AttendApplyListItemRequestBean requestBean = new AttendApplyListItemRequestBean(p, pageSize);
		okHttpClient.requestPost(ApplyListItemResultBean.class, requestBean, new AttendApplyLoadListener(this, p), null);
	}

	public void updateList() {
		if (items.size() != 0) {
			loadingController.success();
			if (adapter == null) {
				adapter = new AttendApplyListAdapter(getActivity(), this, items, okHttpClient, loadingController);
				listView.setAdapter(adapter);
				// Pull callbacks are wired here, so onRefresh and onLoadMore fire from the list
				// only after the first non-empty load.
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			// The int size is widened to long here; with totalCount 45, holding 45 rows ends
			// paging while 30 rows leave it on.
			if (items.size() == totalCount) {
				listView.setPullLoadEnable(false);
				listView.noMore();
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			// An adapter built by an earlier load is notified before the empty-state message is
			// shown.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			loadingController.noData("还没有任何申请哦^_^!");
		}
	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	/**
	 * Ends both the header refresh and footer load-more indicators and sets the last-refresh label
	 * text.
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
		// Rounds the row count up to whole pages and adds one: 30 rows gives 44/15+1 = 3, and 31
		// rows gives 45/15+1 = 4.
		page = (items.size() + pageSize - 1) / pageSize + 1;
		loadPage(page);
	}

	@Override
	public void onClick(View v) {

	}
}
