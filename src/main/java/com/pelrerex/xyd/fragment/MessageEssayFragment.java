/*
 * Pages one message category into an XListView 15 rows per request and supports deleting the rows
 * picked in the adapter. Loading runs onResume to onRefresh to loadPage, and each list response
 * goes to a callback holding this fragment and the page asked for. refreshList reads the messages
 * list and total to choose between the list and the no-data view and to switch pull-up paging.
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
import com.pelrerex.xyd.bean.request.MessageEssayListItemRequestBean;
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
 * 随笔消息
 * 
 */
public class MessageEssayFragment extends MessageFragment implements
		View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	private MessageListAdapter adapter;
	XListView listView;
	LoadingController loadingView;
	private int page = 1;
	private final int pageSize = 15;
	ProgressDialog progressDialog;
	long total;
	/**
	 * One list object for the fragment's life: made in onCreate and handed to the adapter when
	 * refreshList first creates it.
	 */
	List<MessageInfo> messages;
	private String msgIds;// 要删除的消息ID
	private BaseFragment.MyHandler<MessageEssayFragment> handler;

	public MessageEssayFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new BaseFragment.MyHandler<MessageEssayFragment>(this);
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

		// No adapter means no list has been drawn yet, so nothing can be selected.
		if (this.adapter == null) {
			ToastUtil.showBottom(getActivity(), "无选择项");
			return;
		}

		msgIds = adapter.getSelectedMsgIds().getString("msgIds");
		// Covers both a null and an empty id string.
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

		// The selected ids go as one string in a single request, with the reply typed as a plain
		// JsonBean.
		okHttpClient.requestPost(JsonBean.class, msgIdList,
				new MessageEssayDeleteCallback(this), null);

	}

	private void initViews(View view) {
		loadingView = (LoadingController) view
				.findViewById(R.id.message_list_loading);
		listView = (XListView) view.findViewById(R.id.lv_message);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new MessageEssayItemClickListener(this));
	}

	protected void markRead(long id) {
		SetMessageReadStateRequestBean requestBean = 
				new SetMessageReadStateRequestBean(id);

		// Sends the read-state change for one id only; the list and adapter are left as they are.
		okHttpClient.requestPost(JsonBean.class, requestBean, new MessageEssayFailCallback(this), null);
	}

	private void loadPage(int offset) {
		MessageEssayListItemRequestBean messageRequestBean = new MessageEssayListItemRequestBean(
				offset, pageSize);

		okHttpClient.requestPost(MessageListItemResultBean.class,
				messageRequestBean, new MessageEssayListCallback(this,
						offset), null);

	}

	/**
	 * 
	 * 刷新列表
	 * 
	 */
	public void refreshList() {
		// When empty, the no-data view is shown, yet an existing adapter is still notified so its
		// rows redraw from the empty list.
		if (messages.size() != 0) {
			loadingView.success();
			if (adapter == null) {
				adapter = new MessageListAdapter(
						getActivity(), messages);

				listView.setAdapter(adapter);
				// The listener is attached only here, once, so pull-to-refresh and load-more are
				// not wired until data first arrives.
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}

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
			loadingView.noData("还没有任何随笔消息哦^_^!");
		}
	}

	@Override
	public void onTaskResult(TaskResult obj) {

	}

	/**
	 * Stops both pull indicators and sets the refresh-time label.
	 */
	private void finishRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		if (adapter != null) {
			adapter.clearSelection();
		}

		this.page = 1;
		loadPage(this.page);
	}

	/**
	 * Example: 45 loaded gives 45/15 + 1 = 4; any count under 15 gives page 1, the same page
	 * onRefresh loads.
	 */
	@Override
	public void onLoadMore() {
		// The next page follows from the messages already loaded.
		this.page = messages.size() / pageSize + 1;
		loadPage(this.page);
	}

	@Override
	public void onClick(View arg0) {

	}

}
