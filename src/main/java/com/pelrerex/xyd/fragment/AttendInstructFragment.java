/*
 * Shows instructions as a paged XListView with pull-to-refresh and load-more. onCreate calls
 * onRefresh, and loadPage posts the page request through the inherited okHttpClient with an
 * InstructLoadResponseListener that receives this fragment and the page number. updateList renders
 * items: it builds the adapter on the first non-empty result and afterwards only notifies it, and
 * it compares the row count with totalCount to switch load-more. Task results arriving through
 * onTaskResult are wrapped in a Message and sent through handler.
 */
package com.pelrerex.xyd.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AttendInstructListAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.request.AttendInstructListItemRequestBean;
import com.pelrerex.xyd.bean.result.InstructListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * @Description: 指令列表fragment
 * 
 */
public class AttendInstructFragment extends BaseFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {

	LoadingController loadingController;
	XListView listView;
	private LinearLayout screenLayout;
	// TitleBar
	private RelativeLayout titleBar;
	List<InstructListItemInfo> items;
	/**
	 * Total row count, checked against items.size() in updateList to end paging.
	 */
	long totalCount;
	private AttendInstructListAdapter adapter;

	/**
	 * One-based page last requested. It is set to 1 by onRefresh and set by onLoadMore from the
	 * number of loaded items before loading.
	 */
	private int page = 1;
	private final int pageSize = 15;
	/**
	 * Created in onCreate with this fragment; onTaskResult sends its messages through it, so it
	 * must exist before any task result arrives.
	 */
	private MyHandler<AttendInstructFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<AttendInstructFragment>(this);
		items = new ArrayList<InstructListItemInfo>();
		// Requests page 1 before onCreateView has assigned listView and loadingController.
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

		listView.setOnItemClickListener(new AttendInstructItemClickListener(this));
	}

	private void loadPage(int p) {
		AttendInstructListItemRequestBean requestBean = new AttendInstructListItemRequestBean(p, pageSize);
		okHttpClient.requestPost(InstructListItemResultBean.class, requestBean, new InstructLoadResponseListener(this, p), null);
	}

	public void updateList() {
		if (items.size() != 0) {
			loadingController.success();
			// Only the first non-empty load builds the adapter and registers this fragment for the
			// list's pull callbacks.
			if (adapter == null) {
				adapter = new AttendInstructListAdapter(getActivity(), this, items, okHttpClient, loadingController);
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			// The size is widened to long; 60 rows against totalCount 60 disable load-more, while
			// 45 rows leave it enabled.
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
			loadingController.noData("还没有任何指令哦^_^!");
		}
	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		// Nothing is added here; each message goes to BaseFragment's handling.
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult result) {
		// Copies result.taskId into msg.what, so handleMessage can dispatch on it, and passes the
		// whole result as msg.obj.
		Message msg = new Message();
		msg.what = result.taskId;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Ends both pull indicators and writes the last-refresh label.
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
		// The next page is the rows held over pageSize, rounded up, plus one: 45 rows give
		// (45+14)/15+1 = 4.
		page = (items.size() + pageSize - 1) / pageSize + 1;
		loadPage(page);
	}
}
