/*
 * Shows essay entries as a paged XListView with both of the layout's title bars hidden. onCreate
 * calls onRefresh, which requests page 1 through loadPage; loadPage posts to the inherited
 * okHttpClient and passes the response listener this fragment and the page number. updateList
 * draws the items list: it creates the adapter on the first non-empty result and only notifies it
 * afterwards, and it keeps load-more on until the row count equals totalCount. Clicks on
 * screenLayout and createLogLayout go to onClick, and item clicks go to
 * AttendEssayItemClickListener.
 */
package com.pelrerex.xyd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AttendEssayListAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.request.AttendEssayListItemRequestBean;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class AttendEssayFragment extends BaseFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {

	private LinearLayout screenLayout;
	private LinearLayout createLogLayout;
	XListView listView;
	List<EssayItemInfo> items;
	private AttendEssayListAdapter adapter;

	/**
	 * Rows per request, and the divisor onLoadMore uses to pick the next page.
	 */
	private final int pageSize = 15;
	private final int startPage = 1;
	long totalCount;
	private String filterKeyword;
	private String filterStartDate;
	private String filterEndDate;
	private RelativeLayout titleBar;
	LoadingController loadingController;
	private MyHandler<AttendEssayFragment> handler;
	/**
	 * One-based page last requested. onRefresh resets it to 1, and onLoadMore sets it to the page
	 * after the rows already loaded before the request.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<AttendEssayFragment>(this);
		items = new ArrayList<EssayItemInfo>();
		// The first request leaves here, before onCreateView assigns listView and
		// loadingController.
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
		View rootView = inflater.inflate(R.layout.activity_essay_list, container, false);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		loadingController = (LoadingController) rootView.findViewById(R.id.essay_list_loading);
		// Both the TitleBar component and the RelativeLayout title bar found below are hidden, so
		// neither shows in this fragment.
		TitleBar titlebar = (TitleBar) rootView.findViewById(R.id.essay_list_titlebar);
		titlebar.setVisibility(View.GONE);
		listView = (XListView) rootView.findViewById(R.id.lv_essay);
		listView.setPullLoadEnable(true);
		screenLayout = (LinearLayout) rootView.findViewById(R.id.ll_essay_screen);
		createLogLayout = (LinearLayout) rootView.findViewById(R.id.ll_essay_creat_log);
		
		titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_essay_list_titleBar);
		titleBar.setVisibility(View.GONE);
		
		screenLayout.setOnClickListener(this);
		createLogLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new AttendEssayItemClickListener(this));
	}

	private void loadPage(int p) {
		AttendEssayListItemRequestBean requestBean = new AttendEssayListItemRequestBean(p, pageSize);
		okHttpClient.requestPost(EssayListItemResultBean.class, requestBean, new AttendEssayLoadListener(this, p), null);
	}

	public void updateList() {
		if (items.size() != 0) {
			loadingController.success();
			// 如果没有获取过数据，构建新的adapter
			if (adapter == null) {
				adapter = new AttendEssayListAdapter(getActivity(), this, items, okHttpClient, loadingController);
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			// For example, totalCount 40 with 40 rows disables load-more and shows the no-more
			// footer, while 30 rows leave it on.
			if (items.size() == totalCount) {
				listView.setPullLoadEnable(false);
				listView.noMore();
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			// An adapter from an earlier load is notified before the empty-state message appears.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			loadingController.noData("还没有任何随笔哦^_^!");
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	@Override
	public void onRefresh() {
		page = 1;
		loadPage(page);
	}

	@Override
	public void onLoadMore() {
		// Rounds held rows up to pages and adds one: 0 rows asks for page 1, 15 rows for page 2,
		// and 29 rows for page 3.
		page = (items.size() + pageSize - 1) / pageSize + 1;
		loadPage(page);
	}
}
