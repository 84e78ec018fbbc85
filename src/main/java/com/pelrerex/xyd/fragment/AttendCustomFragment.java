/*
 * Shows customer follow-up messages as a paged XListView. Nothing is loaded in onCreate; onResume
 * calls onRefresh, so page 1 is fetched again on every resume, with the adapter's checked state
 * cleared first. loadPage posts the list request through the inherited okHttpClient and gives the
 * listener this fragment and the page number, and updateList then renders items against
 * totalCount. markRead sends a separate request that sets one message's read state.
 */
package com.pelrerex.xyd.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AttendCustomListAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.AttendCustomInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AttendCustomListItemRequestBean;
import com.pelrerex.xyd.bean.request.SetMessageReadStateRequestBean;
import com.pelrerex.xyd.bean.result.AttendCustomListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * @Description: 消息列表fragment
 * 
 */
public class AttendCustomFragment extends BaseFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {

	/**
	 * One-based page last requested. It is reset by onRefresh and set by onLoadMore from the number
	 * of loaded items before each request.
	 */
	private int page = 1;
	private final int pageSize = 15;

	LoadingController loadingController;
	XListView listView;
	private AttendCustomListAdapter adapter;
	List<AttendCustomInfo> items;
	List<AttendCustomInfo> filteredItems;
	long totalCount;

	private String title;
	private MyHandler<AttendCustomFragment> handler;
	private ProgressDialog progressDialog;

	public AttendCustomFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<AttendCustomFragment>(this);
		// Only the list is created here; the first request waits for onResume.
		items = new ArrayList<AttendCustomInfo>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so returning to this screen reloads page 1.
		onRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_message_list, container, false);
		initViews(rootView);
		return rootView;
	}

	private void initViews(View rootView) {
		loadingController = (LoadingController) rootView.findViewById(R.id.message_list_loading);
		listView = (XListView) rootView.findViewById(R.id.lv_message);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new AttendCustomItemClickListener(this));
	}

	protected void markRead(long id) {
		SetMessageReadStateRequestBean requestBean = new SetMessageReadStateRequestBean(id);
		// The response is parsed as JsonBean and handed, with this fragment, to
		// AttendCustomErrorListener.
		okHttpClient.requestPost(JsonBean.class, requestBean, new AttendCustomErrorListener(this), null);
	}

	private void loadPage(int p) {
		AttendCustomListItemRequestBean requestBean = new AttendCustomListItemRequestBean(p, pageSize);
		okHttpClient.requestPost(AttendCustomListItemResultBean.class, requestBean, new AttendCustomLoadListener(this, p), null);
	}

	public void updateList() {
		if (items.size() != 0) {
			loadingController.success();
			// The adapter is built once, on the first non-empty result; the XListView refresh and
			// load-more callbacks are registered only at that point.
			if (adapter == null) {
				adapter = new AttendCustomListAdapter(getActivity(), this, items, okHttpClient, loadingController);
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			// With totalCount 20, holding all 20 rows turns load-more off and shows the no-more
			// footer; 15 rows keep it on.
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
			loadingController.noData("还没有任何客户跟进消息哦^_^!");
		}
	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	@Override
	public void onClick(View v) {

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
		// Skipped until the first non-empty load has built the adapter.
		if (adapter != null) {
			adapter.clearChecked();
		}
		page = 1;
		loadPage(page);
	}

	@Override
	public void onLoadMore() {
		// Whole pages already held, rounded up, plus one: 15 rows request page 2, and 16 rows
		// request page 3 since (16+14)/15 = 2.
		page = (items.size() + pageSize - 1) / pageSize + 1;
		loadPage(page);
	}

}
