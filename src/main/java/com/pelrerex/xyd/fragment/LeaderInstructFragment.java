/*
 * Lists leader instructs in an XListView, fifteen per page starting at page 1, with
 * pull-to-refresh and load-more. Filter values (state, time range, subordinate ids and names)
 * arrive as a Bundle on the bus; each new filter set restarts the list from page 1.
 * InstructScreenActivity is opened with the current filters so they can be edited. A long press
 * can cancel an instruct after confirmation. Page requests go through InstructLoadListener and
 * cancellations through InstructCancelListener; both are given this fragment, and results also
 * reach the handler created in onCreate.
 */
package com.pelrerex.xyd.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.InstructListAdapter;
import com.pelrerex.xyd.activity.workdesk.InstructScreenActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.request.InstructListItemRequestBean;
import com.pelrerex.xyd.bean.request.SetInstructStateRequestBean;
import com.pelrerex.xyd.bean.result.InstructListItemResultBean;
import com.pelrerex.xyd.bean.result.SetInstructStateResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LeaderInstructFragment extends BaseFragment implements
		View.OnClickListener, TaskCallback, XListView.IXListViewListener {
	LoadingController loadingController;
	private MyHandler<LeaderInstructFragment> handler;
	private LinearLayout screenLayout;
	XListView listView;
	InstructListAdapter adapter;
	/**
	 * Holds every loaded row and is shared with the adapter, so changing this list and calling
	 * updateList is what refreshes the view.
	 */
	List<InstructListItemInfo> instructList;
	List<InstructListItemInfo> currentItems;
	private final int pageSize = 15;
	private final int startPage = 1;
	/**
	 * The page most recently requested; it is reset to startPage on refresh and derived from the
	 * row count on load-more.
	 */
	private int currentPage = startPage;
	private String state;
	private String startTime;
	private String endTime;
	private String underIds;
	private String underNames;
	/**
	 * The server's total row count; updateList compares it with the loaded rows to decide whether
	 * load-more stays enabled.
	 */
	long total;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<LeaderInstructFragment>(this);
		instructList = new ArrayList<InstructListItemInfo>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration happens on each resume, but unregistration only in onDestroyView.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Subscriber(tag="com.pelrerex.xyd.instructlist.refresh" )
	protected void refreshList(int pos) {
		loadingController.reload();
		onRefresh();
	}
	@Subscriber(tag="com.pelrerex.xyd.workdesk.instructlist")
	protected void getAssociaEssayList(Bundle params) {
		state = params.getString("state");
		// An empty state or underIds becomes null; startTime, endTime and underNames are stored
		// exactly as given.
		if("".equals(state)){
			state = null;
		}
		startTime = params.getString("startTime");
		endTime = params.getString("endTime");
		underIds = params.getString("underIds");
		if("".equals(underIds)){
			underIds = null;
		}
		underNames = params.getString("underNames");
		// Any change of filter resets the loading view and reloads from the first page.
		loadingController.reload();
		onRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_leader_instruct,
				container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		loadingController = (LoadingController) view
				.findViewById(R.id.leader_instruct_loading);
		listView = (XListView) view.findViewById(R.id.lv_instruct);
		// Load-more is on before any data arrives; updateList turns it off once every row is
		// loaded.
		listView.setPullLoadEnable(true);
		
		screenLayout = (LinearLayout) view
				.findViewById(R.id.ll_instruct_screen);
		screenLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new InstructItemClickListener(this));
		listView.setOnItemLongClickListener(new InstructItemLongClickListener(this));
		// The first page is requested while the views are being built, so no explicit load step is
		// needed afterwards.
		onRefresh();
	}
	protected void confirmCancel(final int position) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setMessage("确认要取消该指令吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The confirmed position is passed on unchanged; cancelInstruct adjusts it for the
				// header row.
				cancelInstruct(position);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	protected void cancelInstruct(int position) {
		// The position comes from a list click and counts XListView's header row, hence the minus
		// one.
		long id = instructList.get(position - 1).getId();
		SetInstructStateRequestBean requestBean=new SetInstructStateRequestBean(id, "cancel");
		// The listener also receives the clicked position, so it can tell which row was cancelled.
		okHttpClient.requestPost(SetInstructStateResultBean.class, requestBean, new InstructCancelListener(this, position), null);
		
	}

	private void requestInstructPage(int page) {
		InstructListItemRequestBean requestBean = new InstructListItemRequestBean(
				page, pageSize,state,startTime,endTime,underIds);
		okHttpClient.requestPost(InstructListItemResultBean.class,
				requestBean, new InstructLoadListener(this, page), null);
	}

	final void updateList() {
		// A non-empty list shows the content; an empty one shows the no-data message.
		if (instructList.size() != 0) {
			loadingController.success();
			if (adapter == null) {
				adapter = new InstructListAdapter(getActivity(), instructList,
						okHttpClient, 0);
				listView.setAdapter(adapter);
				// The XListView listener is attached only when the adapter is first created, so
				// pull and load-more callbacks start once data has been shown.
				listView.setXListViewListener(this);
				
			} else {
				adapter.notifyDataSetChanged();
			}
			// When every row counted by total is loaded, load-more is switched off and the list
			// shows that there is nothing more; until then it stays enabled.
			if (instructList.size() == total) {
				listView.setPullLoadEnable(false);
				listView.noMore();
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			if (adapter != null) {
				// An existing adapter is notified so rows removed from the shared list disappear
				// before the no-data message appears.
				adapter.notifyDataSetChanged();
			}
			loadingController.noData("还没有任何指令哦^_^!");
		}

	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult obj) {
		Message msg = new Message();
		msg.what = obj.errorCode;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_instruct_screen:
			Intent intent = new Intent(getActivity(), InstructScreenActivity.class);
			intent.putExtra("startTime", startTime);
			intent.putExtra("endTime", endTime);
			intent.putExtra("underIds", underIds);
			intent.putExtra("underNames", underNames);
			intent.putExtra("state", state);
			// Started from the fragment with request code 1, so the result comes back to this
			// fragment; the current filters are sent so the screen opens with them filled in.
			startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;

		}
	}
	private void stopRefreshing() {
		// Both indicators are stopped, since the reply may answer either a refresh or a load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// A refresh always goes back to page 1, whatever was loaded before.
		currentPage = startPage;
		requestInstructPage(currentPage);
	}

	@Override
	public void onLoadMore() {
		// The next page follows from the rows already loaded. InstructLoadListener receives the page
		// number so it knows which page answered.
		currentPage = startPage + instructList.size() / pageSize;
		requestInstructPage(currentPage);
	}
}
