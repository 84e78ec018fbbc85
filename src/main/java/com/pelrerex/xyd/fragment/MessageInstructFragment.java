/*
 * Pages one message category into an XListView 15 rows per request, with deletion of selected rows
 * and marking one read. Data flows from onResume to onRefresh to loadPage, whose callback holds
 * this fragment and the page number, and refreshList draws from messages and total. onTaskResult
 * wraps each TaskResult in an android.os.Message and queues it on the fragment's handler, and the
 * handleMessage override just defers to the parent.
 */
package com.pelrerex.xyd.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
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
import com.pelrerex.xyd.bean.request.MessageInstructListItemRequestBean;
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
 * 指令类信息
 * 
 */
public class MessageInstructFragment extends MessageFragment implements
		View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	private MessageListAdapter adapter;
	XListView listView;
	LoadingController loadingView;
	private int page = 1;
	private final int pageSize = 15;
	ProgressDialog progressDialog;
	long total;
	List<MessageInfo> messages;
	private String msgIds;// 要删除的消息ID
	private BaseFragment.MyHandler<MessageInstructFragment> handler;
	/**
	 * Keeps the bundle last returned by the adapter in deleteSelected; only its "msgIds" string is
	 * read here.
	 */
	private Bundle selectedBundle;

	public MessageInstructFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new BaseFragment.MyHandler<MessageInstructFragment>(this);
		messages = new ArrayList<MessageInfo>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1, after onCreateView has set up the views.
		onRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_message_list,
				container, false);
		initViews(view);
		return view;
	}

	@Override
	public void deleteSelected() {
		if (this.adapter == null) {
			ToastUtil.showBottom(getActivity(), "无选择项");
			return;
		}
		selectedBundle = this.adapter.getSelectedMsgIds();

		msgIds = selectedBundle.getString("msgIds");
		// Null and empty strings both end here with the no-selection toast, before any dialog or
		// request.
		if (TextUtils.isEmpty(msgIds)) {
			ToastUtil.showBottom(getActivity(), "无选择项");
			return;
		}

		progressDialog = ProgressDialog.show(getActivity(), null,
				"正在删除，请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be cancelled by back or an outside tap while the delete request is
		// sent.
		DeleteMessageRequestBean msgIdList = new DeleteMessageRequestBean(
				msgIds);

		okHttpClient.requestPost(JsonBean.class, msgIdList,
				new MessageInstructDeleteCallback(this), null);

	}

	private void initViews(View view) {
		loadingView = (LoadingController) view
				.findViewById(R.id.message_list_loading);
		listView = (XListView) view.findViewById(R.id.lv_message);
		// Pull-up is enabled before any data, but without the listener that refreshList attaches
		// it cannot call onLoadMore yet.
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new MessageInstructItemClickListener(this));
	}

	protected void markRead(long id) {
		SetMessageReadStateRequestBean requestBean = 
				new SetMessageReadStateRequestBean(id);

		okHttpClient.requestPost(JsonBean.class, requestBean, new MessageInstructFailCallback(this), null);
	}

	private void loadPage(int offset) {
		MessageInstructListItemRequestBean messageRequestBean = new MessageInstructListItemRequestBean(
				offset, pageSize);

		// The page number is passed both in the request and to the callback.
		okHttpClient.requestPost(MessageListItemResultBean.class, messageRequestBean, new MessageInstructListCallback(this, offset), null);
	}

	/**
	 * 
	 * 刷新列表
	 * 
	 */
	public void refreshList() {
		if (messages.size() != 0) {
			loadingView.success();
			if (adapter == null) {
				adapter = new MessageListAdapter(
						getActivity(), messages);

				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}

			// With total 45: 45 loaded hides pull-up and shows the end footer, 30 loaded keeps it.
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
			loadingView.noData("还没有任何指令消息哦^_^!");
		}
	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult obj) {
		// what carries the task id and obj the whole result, so the handler can tell tasks apart;
		// sendMessage queues it to run on the handler's thread rather than on the calling one.
		Message msg = new Message();
		msg.what = obj.taskId;
		msg.obj = obj;

		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View arg0) {

	}

	private void finishRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		if (adapter != null) {
			// Clears the old selection so its ids do not apply to the reloaded rows.
			adapter.clearSelection();
		}

		this.page = 1;
		loadPage(this.page);
	}

	@Override
	public void onLoadMore() {
		// Integer division: 15 loaded gives 15/15 + 1 = 2, the next page; 16 loaded also gives 2.
		this.page = messages.size() / pageSize + 1;
		loadPage(this.page);
	}

}
