/*
 * Shows approval lists with one pager page per audit type and a scrolling tab strip above the
 * pager. setupTabs takes the types from the application's config and builds the tab names, the
 * page fragments and the adapter in the same order, so a pager position indexes auditList,
 * tabNames and fragments alike. If the config holds no types, it posts a server request instead.
 * Each page is an ExamineApplyFragment that requests its own list by type code, page and filter,
 * and pages it through an XListView. The filter screen's result and the refresh event act only on
 * the page currently shown.
 */
package com.pelrerex.xyd.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ExamineListAdapter;
import com.pelrerex.xyd.activity.workdesk.ApplyScreenActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ApplyItemInfo;
import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.request.ApplyItemRequestBean;
import com.pelrerex.xyd.bean.request.ExamineListItemRequestBean;
import com.pelrerex.xyd.bean.result.ApplyItemResultBean;
import com.pelrerex.xyd.bean.result.ApplyListItemResultBean;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.FPageTabScrollView;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 审批列表
 *
 */
public class ExamineListActivity extends BaseActivity implements View.OnClickListener {
	ViewPager viewPager;
	FPageTabScrollView tabScrollView;
	private TextView personTypeView; // 申请人类型
	private LinearLayout screenLayout;
	private FPageTabScrollView.OnPageChangeListener pageChangeListener;
	String[] tabNames;
	private static final int REQUEST_SCREEN = 1;
	MyAdapter pagerAdapter;
	LoadingController loadingController;
	private List<ApplyListItemInfo> applyList;
	private MyHandler<ExamineListActivity> handler;
	/**
	 * Built only by setupTabs when the config has types, so until then it is null.
	 */
	ArrayList<ExamineApplyFragment> fragments;
	List<ApplyItemInfo> auditList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are inner fragments that the system can't rebuild from saved state, so neither
		// they nor the pager's state are restored; they are built again once the types are in.
		super.onCreate(null);
		setContentView(R.layout.activity_apply_list);
		init();
		EventBus.getDefault().register(this);

	}
	@Override
	protected void init() {
		loadingController = (LoadingController) this.findViewById(R.id.apply_list_loading);
		applyList = new ArrayList<ApplyListItemInfo>();
		handler = new MyHandler<ExamineListActivity>(this);
		TitleBar titleBar = (TitleBar) this.findViewById(R.id.apply_list_titlebar);
		titleBar.setDisplayName("审批列表",null,null,TitleBar.Style.BACK,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ExamineListActivity.this.setOutAnim(true);
				ExamineListActivity.this.finish();
			}
		});
		personTypeView = (TextView) findViewById(R.id.tv_person_type);
		personTypeView.setText("申请人");
		screenLayout = (LinearLayout) findViewById(R.id.ll_apply_screen);
		screenLayout.setOnClickListener(this);
		tabScrollView = (FPageTabScrollView) this.findViewById(R.id.apply_hscroll_layout);
		viewPager = (ViewPager) this.findViewById(R.id.apply_pager_noteContent);
		viewPager.setSaveEnabled(false);
		pageChangeListener = new ExaminePageChangeListener(this, Objects.requireNonNull(tabScrollView));
		tabScrollView.setOnPageChangeListner(pageChangeListener);
		tabScrollView.setOnTabChangeListener(new ExamineTabSelectListener(this));
		setupTabs();
	}

	/**
	 * Reloads page 1 of the page currently shown, while other pages keep their lists until they
	 * refresh themselves.
	 */
	@Subscriber(tag = "com.pelrerex.xyd.examinelist.refresh")
	public void examineListRefresh (String str) {
		int position = viewPager.getCurrentItem();
		ExamineApplyFragment fragment = fragments.get(position);
		fragment.onRefresh();
	}
	/**
	 * 按照日期、人、类型筛选
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the filter screen is handled, and its extras are read without a
		// null check, so that screen must return them. The filter goes to the page currently
		// shown, the same position onClick used to pick the type code it sent to the screen.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					// 筛选
					case REQUEST_SCREEN:
						String underIds = data.getExtras().getString("underIds");
						String startTime = data.getExtras().getString("startTime");
						String endTime = data.getExtras().getString("endTime");
						data.getExtras().getString("typeIds");
						String state = data.getExtras().getString("state");
						String type = data.getExtras().getString("type");
						int position = viewPager.getCurrentItem();
						fragments.get(position).typeDescription = data.getExtras().getString("typeDescri");
						fragments.get(position).applyFilter(underIds, startTime, endTime, type, state);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the subscriber registered in onCreate, then posts 1 on the schedule count
		// tag so listeners there can refresh.
		EventBus.getDefault().unregister(this);
		EventBus.getDefault().post(1, "com.pelrerex.xyd.schedulecount.refresh");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * apply list item fragment
	 *
	 */
	public class ExamineApplyFragment extends BaseFragment implements XListView.IXListViewListener{
		String dictCode;
		int pageIndex = 1;
		private final int pageSize = 15;;
		private String state;
		private String startTime;
		private String endTime;
		private String typeDescription;
		private String type;
		private String underIds;
		List<ApplyListItemInfo> items;
		XListView listView;
		LoadingController loadingController;
		/**
		 * Compared with items.size() in showList, and equality ends pull-to-load.
		 */
		long totalCount;

		private ExamineListAdapter adapter;
		public ExamineApplyFragment(String dictCode) {
			this.dictCode = dictCode;
			this.items = new ArrayList<ApplyListItemInfo>();
		}
		/**
		 * Shows the loading view, stores the filter and reloads from page 1. A state of
		 * "noCondition" is stored as null, so no state is sent, and any other value, null
		 * included, is kept as given.
		 */
		private void applyFilter(String underIds,String startTime, String endTime, String type, String state) {
			loadingController.reload();
			this.startTime = startTime;
			this.endTime = endTime;
			this.type = type;
			this.underIds = underIds;
			if ("noCondition".equals(state)) {
				this.state = null;
			} else {
				this.state = state;
			}
			onRefresh();
		}
		public String getState() {
			return this.state;
		}

		public String getType() {
			return type;
		}
		public String getStartTime() {
			return this.startTime;
		}
		public String getEndTime() {
			return this.endTime;
		}
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}
		/**
		 * 按当前筛选条件请求审批列表
		 */
		protected void requestList() {
			// An empty underIds is sent as null rather than an empty string, and the response goes
			// to ExamineApplyResponseListener holding this fragment.
			if (TextUtils.isEmpty(underIds)) {
				underIds = null;
			}
			ExamineListItemRequestBean request = new ExamineListItemRequestBean(pageIndex, pageSize, underIds, dictCode, type, startTime, endTime,state);
			okHttpClient.requestPost(ApplyListItemResultBean.class, request, new ExamineApplyResponseListener(this), null);
		}

		/**
		 * The adapter is built once over the items list itself, so later calls only notify it of
		 * changes.
		 */
		final void showList() {
			if (items.size() != 0) {
				loadingController.success();
				if (adapter == null) {
					adapter = new ExamineListAdapter(getActivity(), items, ExamineListActivity.this.okHttpClient);
					listView.setAdapter(adapter);
				} else {
					// A view rebuilt by onCreateView has a new XListView without the adapter, so
					// the adapter is attached again here.
					if(listView.getAdapter() == null)
						listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				// For example, with a total of 30, pull-to-load turns off once 30 items are held,
				// and with 20 of 30 it stays on.
				if (items.size() == totalCount) {
					listView.setPullLoadEnable(false);
					listView.noMore();
				} else {
					listView.setPullLoadEnable(true);
				}
			}
			else {
				loadingController.noData("还没有任何审批哦^_^！");
			}
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.fragment_applylist, container, false);
			loadingController = (LoadingController) v.findViewById(R.id.apply_list_frag_loading);
			listView = (XListView) v.findViewById(R.id.lv_apply_list);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			// Runs each time the view is created, including when the state pager rebuilds a page
			// it dropped. The state filter is reset each time and the current pageIndex is
			// requested again, while the other filters stay as they were.
			state = "noCondition";
			listView.setOnItemClickListener(new ExamineApplyItemClickListener(this));
			this.requestList();
			return v;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public void onRefresh() {
			// Refresh restarts at page 1; onLoadMore asks for the page after the items already loaded.
			pageIndex =1;
			requestList();
		}

		@Override
		public void onLoadMore() {
			// With 30 items held this asks for page 3, and with 20 it asks for page 2 again, since
			// 20 / 15 is 1.
			pageIndex = items.size() / pageSize + 1;
			requestList();
		}
	}
	/**
	 * getItem hands back the prebuilt instances instead of creating new ones, so a page keeps its
	 * filter and items while the pager saves and drops its view.
	 */
	protected class MyAdapter extends FragmentStatePagerAdapter {
		private ArrayList<ExamineApplyFragment> fragments;
		public MyAdapter(FragmentManager fm, ArrayList<ExamineApplyFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
		public ExamineApplyFragment getFragment(int position) {
			return fragments.get(position);
		}
	}
	final void setupTabs() {
		ConfigResult.InitData data = XiaoYiDaApplication.getInstance().getConfigTypeList();
		if (data != null) {
			auditList = data.getAuditList();
			if (auditList != null && auditList.size() > 0) {
				ArrayList<String> namelList = new ArrayList<String>();
				for (int i = 0; i < auditList.size(); i++) {
					namelList.add(auditList.get(i).getDictValue());
				}
				tabNames = namelList.toArray(new String[namelList.size() - 1]);
				tabScrollView.initTabList(tabNames);
				loadingController.success();
			fragments = new ArrayList<ExamineApplyFragment>();
			for (int i = 0; i < auditList.size(); i++) {
				fragments.add(new ExamineApplyFragment(auditList.get(i).getDictCode()));
			}
			pagerAdapter = new MyAdapter(getSupportFragmentManager(), fragments);
			viewPager.setAdapter(pagerAdapter);
			// Returning here skips the server request, which runs only when the config data or its
			// audit list is missing or empty.
			return;
			}
		}
		// 本地配置中没有审批类型时从服务器获取
		ApplyItemRequestBean bean = new ApplyItemRequestBean("Application");
		okHttpClient.requestPost(ApplyItemResultBean.class , bean, new ApplyItemsListener(this), null);
	}



	@Override
	public void onTaskResult(TaskResult taskResult) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_apply_screen) {
			// Before the types are known there are no pages, so the filter screen isn't opened.
			// Once they are known, the current position picks the type code passed to it.
			if (auditList == null || auditList.isEmpty()) {
				return;
			}
			Intent intent = new Intent(ExamineListActivity.this,ApplyScreenActivity.class);
			int position = viewPager.getCurrentItem();
			intent.setAction("examine");
			intent.putExtra("item", auditList.get(position).getDictCode());
			this.startActivityForResult(intent, REQUEST_SCREEN);
			ExamineListActivity.this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}	
}
