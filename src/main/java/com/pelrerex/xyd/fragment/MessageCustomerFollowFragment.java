/*
 * Shows one category of messages as a pull-to-refresh list fetched 15 per request, with deletion
 * of selected rows and a mark-read request. onResume calls onRefresh, which resets to page 1 and
 * calls loadPage, and the request's callback gets this fragment and the page number. refreshList
 * draws from the shared messages list and total, building the adapter on the first non-empty data
 * and notifying it afterwards.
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
import com.pelrerex.xyd.bean.request.MessageAnnounceListItemRequestBean;
import com.pelrerex.xyd.bean.request.SetMessageReadStateRequestBean;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class MessageCustomerFollowFragment extends MessageFragment implements
		View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	private MessageListAdapter adapter;
	XListView listView;
	LoadingController loadingView;
	private int page = 1;
	private final int pageSize = 15;
	ProgressDialog progressDialog;
	/**
	 * Compared with messages.size() in refreshList to decide whether pull-up paging stays on; it
	 * starts at 0 and nothing in this class assigns it.
	 */
	long total;
	List<MessageInfo> messages;
	private String msgIds;// 要删除的消息ID
	private BaseFragment.MyHandler<MessageCustomerFollowFragment> handler;

	public MessageCustomerFollowFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new BaseFragment.MyHandler<MessageCustomerFollowFragment>(this);
		messages = new ArrayList<MessageInfo>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 each time the fragment resumes; onCreateView has run by then, so the
		// views a result draws into exist.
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

		// Three guards share one toast: no adapter yet, no bundle, or an empty id string, where
		// TextUtils.isEmpty also catches null.
		if (this.adapter == null) {
			ToastUtil.showBottom(getActivity(), "无选择项");
			return;
		}

		Bundle bundle = adapter.getSelectedMsgIds();

		if (bundle == null) {
			ToastUtil.showBottom(getActivity(), "无选择项");
			return;
		}

		msgIds = bundle.getString("msgIds");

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

		okHttpClient.requestPost(JsonBean.class, msgIdList,
				new MessageCustomerFollowDeleteCallback(this), null);

	}

	private void initViews(View view) {
		loadingView = (LoadingController) view
				.findViewById(R.id.message_list_loading);
		listView = (XListView) view.findViewById(R.id.lv_message);
		// Pull-up starts enabled, but the XListView listener is attached only in refreshList, so
		// pulls reach onRefresh and onLoadMore only after a non-empty list is drawn.
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(new MessageCustomerFollowItemClickListener(this));
	}

	protected void markRead(long id) {
		SetMessageReadStateRequestBean requestBean = new SetMessageReadStateRequestBean(id);

		okHttpClient.requestPost(JsonBean.class, requestBean, new MessageCustomerFollowFailCallback(this), null);
	}

	/**
	 * The argument is a 1-based page number, not a row offset; the callback is given the same
	 * number along with this fragment.
	 */
	private void loadPage(int offset) {
		MessageAnnounceListItemRequestBean messageRequestBean = new MessageAnnounceListItemRequestBean(
				offset, pageSize);

		okHttpClient.requestPost(MessageListItemResultBean.class,
				messageRequestBean, new MessageCustomerFollowListCallback(
						this, offset), null);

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
				adapter = new MessageListAdapter(getActivity(), messages);

				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}

			// Size is widened to long for the compare: with total 30, 30 loaded turns paging off
			// and shows the end footer, while 15 loaded keeps it on.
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
			loadingView.noData("还没有任何公告消息哦^_^!");
		}
	}

	private void finishRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onTaskResult(TaskResult obj) {

	}

	@Override
	public void onRefresh() {
		if (adapter != null) {
			// Drops any selection first so ids picked on the old list are not carried into the
			// reloaded one.
			adapter.clearSelection();
		}

		this.page = 1;
		loadPage(this.page);
	}

	/**
	 * Integer division sets the page: 30 loaded gives 30/15 + 1 = 3, while 20 loaded gives 20/15 +
	 * 1 = 2, asking for page 2 again.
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
