/*
 * Lists announcements page by page in an XListView with pull-to-refresh and load-more. onCreate
 * calls onRefresh, which asks for page 1 by posting a request through the inherited okHttpClient
 * and hands the response listener this fragment and the page number. updateList draws the items
 * list: it builds the adapter on the first non-empty load and afterwards only notifies it, and it
 * compares the row count with totalCount to decide whether load-more stays on. onRefresh and
 * onLoadMore choose which page to ask for.
 */
package com.pelrerex.xyd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AnnouncementLsitAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.AnnounceListItemInfo;
import com.pelrerex.xyd.bean.request.AttendAnnounceListItemRequestBean;
import com.pelrerex.xyd.bean.result.AnnounceListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class AttendAnnounceFragment extends BaseFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	// TitleBar
	private RelativeLayout titleBar;

	private LinearLayout screenLayout;
	XListView listView;
	List<AnnounceListItemInfo> items;
	private AnnouncementLsitAdapter adapter;

	/**
	 * One-based number of the page last requested. onRefresh resets it to 1, and onLoadMore sets
	 * it to the page after the rows already loaded before the request goes out.
	 */
	private int page = 1;
	private final int pageSize = 15;
	/**
	 * Total row count for the list; updateList turns load-more off once items.size() equals it.
	 */
	long totalCount;

	LoadingController loadingController;
	private MyHandler<AttendAnnounceFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<AttendAnnounceFragment>(this);
		items = new ArrayList<AnnounceListItemInfo>();
		// onCreate runs before onCreateView, so this first request is sent before listView and
		// loadingController are assigned.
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

		listView.setOnItemClickListener(new AnnounceItemClickListener(this));
	}

	private void loadPage(int p) {
		AttendAnnounceListItemRequestBean requestBean = new AttendAnnounceListItemRequestBean(p, pageSize);
		okHttpClient.requestPost(AnnounceListItemResultBean.class, requestBean, new AttendAnnounceLoadListener(this, p), null);
	}

	public void updateList() {
		if (items.size() != 0) {
			loadingController.success();
			// The adapter and the XListView listener are set only on the first non-empty result,
			// so pulls reach onRefresh and onLoadMore only after that.
			if (adapter == null) {
				adapter = new AnnouncementLsitAdapter(getActivity(), this, items, okHttpClient, loadingController);
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			// For example, 30 rows with totalCount 30 disables load-more and shows the no-more
			// footer, while 15 of 30 keeps it on.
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
			loadingController.noData("还没有任何公告哦^_^!");
		}
	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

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
		// Rows held are counted as pages, rounded up, plus one: 15 rows gives (15+14)/15+1 = 2, 20
		// rows gives 34/15+1 = 3, and no rows gives 1.
		page = (items.size() + pageSize - 1) / pageSize + 1;
		loadPage(page);
	}

	@Override
	public void onClick(View v) {

	}
}
