/*
 * Pages one message category into an XListView 15 rows per request, and sends delete and mark-read
 * requests. onResume calls onRefresh, which resets to page 1 and calls loadPage; the load listener
 * receives this fragment and the page number. refreshList, final and package-visible, reads
 * messages and total to pick between the list and the no-data view and to switch pull-up paging on
 * or off.
 */
package com.pelrerex.xyd.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.MessageListAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.MessageInfo;
import com.pelrerex.xyd.bean.request.DeleteMessageRequestBean;
import com.pelrerex.xyd.bean.request.MessagePlanListItemRequestBean;
import com.pelrerex.xyd.bean.request.SetMessageReadStateRequestBean;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 计划消息界面
 * 
 */
public class MessagePlanFragment extends MessageFragment implements
		View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	private MessageListAdapter adapter;
	XListView listView;
	LoadingController loadingView;
	private int page = 1;
	private final int pageSize = 15;
	ProgressDialog progressDialog;
	/**
	 * Starts at 0 and nothing in this class assigns it; refreshList compares the list size with
	 * it.
	 */
	long total;
	List<MessageInfo> messages;
	private String msgIds;// 要删除的消息ID
	private BaseFragment.MyHandler<MessagePlanFragment> handler;

	public MessagePlanFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new BaseFragment.MyHandler<MessagePlanFragment>(this);
		// Built once per instance in onCreate, so it outlives any view rebuild.
		messages = new ArrayList<MessageInfo>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_message_list, container,
				false);
		initViews(view);
		return view;
	}

	@Override
	public void deleteSelected() {

		// Before the first non-empty load there is no adapter and so nothing to delete.
		if (this.adapter == null) {
			ToastUtil.showBottom(getActivity(), "无选择项");
			return;
		}

		msgIds = adapter.getSelectedMsgIds().getString("msgIds");
		// Also catches a null string.
		if (TextUtils.isEmpty(msgIds)) {
			ToastUtil.showBottom(getActivity(), "无选择项");
			return;
		}

		progressDialog = ProgressDialog.show(getActivity(), null,
				"正在删除，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);

		DeleteMessageRequestBean msgIdList = new DeleteMessageRequestBean(
				msgIds);
		
		// The id string goes in one request; the reply is typed as a plain JsonBean.
		okHttpClient.requestPost(JsonBean.class, msgIdList, new MessagePlanDeleteListener(this), null);

	}

	private void initViews(View view) {
		loadingView = (LoadingController) view
				.findViewById(R.id.message_list_loading);
		listView = (XListView) view
				.findViewById(R.id.lv_message);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new MessagePlanItemClickListener(this));
	}

	protected void markRead(long id) {
		SetMessageReadStateRequestBean requestBean = new SetMessageReadStateRequestBean(id);
		
		// Only the read-state request is sent; no local list entry is changed here.
		okHttpClient.requestPost(JsonBean.class, requestBean, new MessagePlanErrorListener(this), null);
	}

	private void loadPage(int offset) {
		MessagePlanListItemRequestBean messageRequestBean = new MessagePlanListItemRequestBean(
				offset, pageSize);

		// The request carries the page number and pageSize; the listener gets the page number too.
		okHttpClient.requestPost(MessageListItemResultBean.class, messageRequestBean, new MessagePlanLoadListener(this, offset), null);
	}

	/**
	 * 
	 * 刷新列表
	 * 
	 */
	final void refreshList() {

		if (messages.size() != 0) {
			loadingView.success();
			if (adapter == null) {
				adapter = new MessageListAdapter(getActivity(), messages);
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Exactly total rows loaded, e.g. 15 of 15, turns pull-up off and shows the end
			// footer; anything else turns it on again.
			if (messages.size() == total) {
				// 如果全部记录已经加载，不能再上拉翻页

				listView.setPullLoadEnable(false);
				listView.noMore();

			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			loadingView.noData("还没有任何计划消息哦^_^!");
		}
	}

	/**
	 * Stops both pull indicators and stamps the refresh-time label.
	 */
	private void finishRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The old selection is cleared before reloading so its ids do not stick to new rows.
		if (adapter != null) {
			adapter.clearSelection();
		}
		this.page = 1;
		loadPage(this.page);
	}

	/**
	 * Example: 60 loaded gives 60/15 + 1 = 5; 7 loaded gives 1, repeating the first page.
	 */
	@Override
	public void onLoadMore() {
		// The next page number follows from the messages already loaded.
		this.page = messages.size() / pageSize + 1;
		loadPage(this.page);
	}

	@Override
	public void onTaskResult(TaskResult obj) {

	}

	@Override
	public void onClick(View arg0) {

	}

}
