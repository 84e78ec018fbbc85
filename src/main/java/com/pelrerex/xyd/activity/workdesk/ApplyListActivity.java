/*
 * Shows a tabbed list of applications, with one tab and one paged list for each application type.
 * The types come from the application's cached configuration. If none are cached, a server request
 * is sent and the activity is handed to ApplyTypeLoadListener. Each type gets an ApplyFragment
 * keyed by its dict code; the fragments live in one list that MyAdapter serves to the pager in the
 * same order as applyItems. Each fragment keeps its own page number and filter, posts list
 * requests, and renders its items in showData. The filter screen works on the current page only,
 * and event bus tags reload pages that match a dict code.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ApplyListAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ApplyItemInfo;
import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.request.ApplyItemRequestBean;
import com.pelrerex.xyd.bean.request.ApplyListItemRequestBean;
import com.pelrerex.xyd.bean.result.ApplyItemResultBean;
import com.pelrerex.xyd.bean.result.ApplyListItemResultBean;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.ui.component.FPageTabScrollView;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.ScrollableViewPager;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ApplyListActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout screenLayout;
	FPageTabScrollView tabScrollView;
	private FPageTabScrollView.OnPageChangeListener pageChangeListener;

	MyAdapter adapter;
	ScrollableViewPager viewPager;
	private TextView personTypeText;
	private TitleBar titleBar;
	private List<ApplyListItemInfo> listItems;
	/**
	 * Matched by the case in onActivityResult to recognise results coming back from
	 * ApplyScreenActivity.
	 */
	private static final int filterRequestCode = 1;
	LoadingController loadingController;
	List<ApplyItemInfo> applyItems;
	private int initialPage = 1;

	private BaseActivity.MyHandler<ApplyListActivity> handler;
	private long timeStamp;
	ArrayList<ApplyFragment> fragments;
	String[] tabNames;
	private final int tabLimit = 5;
	String selectedItem;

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
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		setOutAnim(true);
		super.onBackPressed();
	}

	/**
	 * Subscribed for the activity's whole lifetime. It clears the type and state filters of each
	 * page whose dict code matches, then reloads from page 1; the start and end times are kept.
	 */
	@Subscriber(tag = "com.pelrerex.xyd.applylist.refresh")
	protected void refreshList(String code) {
		if (fragments != null && fragments.size() > 0) {
			for (ApplyFragment fragment : fragments) {
				if (fragment.dictCode.equals(code)) {
					fragment.type = null;
					fragment.state = null;
					fragment.onRefresh();
				}
			}
		}
	}

	@Override
	protected void init() {
		loadingController = (LoadingController) findViewById(R.id.apply_list_loading);
		listItems = new ArrayList<ApplyListItemInfo>();
		personTypeText = (TextView) findViewById(R.id.tv_person_type);
		personTypeText.setText("审批人");
		screenLayout = (LinearLayout) findViewById(R.id.ll_apply_screen);
		screenLayout.setOnClickListener(this);
		tabScrollView = (FPageTabScrollView) findViewById(R.id.apply_hscroll_layout);
		viewPager = (ScrollableViewPager) findViewById(R.id.apply_pager_noteContent);
		viewPager.setSaveEnabled(false);
		viewPager.setCanScroll(false);
		// Fails at once if the layout lacks the tab view, instead of handing a null to the
		// listener.
		pageChangeListener = new TabPageChangeListener(this, Objects.requireNonNull(tabScrollView));
		tabScrollView.setOnPageChangeListner(pageChangeListener);
		tabScrollView.setOnTabChangeListener(new ApplyTabSelectListener(this));
		loadApplyTypes();
		handler = new BaseActivity.MyHandler<ApplyListActivity>(this);
		titleBar = (TitleBar) findViewById(R.id.apply_list_titlebar);
		titleBar.setDisplayName("申请列表", null, "新建", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.title_tv_right) {
					Intent intent = new Intent(ApplyListActivity.this, ApplyDetailActivity.class);
					intent.setAction("new apply");
					// With no types loaded there is no dict code to pass, so the new-apply screen
					// is not opened.
					if (applyItems == null || applyItems.isEmpty()) {
						return;
					}
					// The pager position indexes applyItems directly, because loadApplyTypes
					// builds the pages in applyItems order.
					selectedItem = applyItems.get(viewPager.getCurrentItem()).getDictCode();
					intent.putExtra("item", selectedItem);
					startActivity(intent);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				} else {
					setOutAnim(true);
					finish();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case filterRequestCode:
				// The extras are the bundle built by the confirm button of ApplyScreenActivity.
				String beginTime = data.getExtras().getString("startTime");
				String endTime = data.getExtras().getString("endTime");
				data.getExtras().getString("typeIds");
				String state = data.getExtras().getString("state");
				String type = data.getExtras().getString("type");
				// Only the page on screen receives the new filter; the other tabs keep their own.
				int i = viewPager.getCurrentItem();
				fragments.get(i).typeDescri = data.getExtras().getString("typeDescri");
				fragments.get(i).applyFilter(beginTime, endTime, state, type);
				break;
			}
		}
	}

	/**
	 * Inner, non-static fragment for one application type. It holds the list items, paging
	 * counters and filter values that loadData sends.
	 */
	public class ApplyFragment extends BaseFragment implements XListView.IXListViewListener {
		XListView listView;
		LoadingController loadingController;
		List<ApplyListItemInfo> items;
		int pageIndex = 1;
		private final int pageSize = 15;
		private String startTime;
		private String endTime;
		private String state;
		private String type;
		private ApplyListAdapter listAdapter;
		private String dictCode;
		long totalCount;
		private String typeDescri;
		final ApplyListActivity activity = ApplyListActivity.this;

		public ApplyFragment(String dictCode) {
			super();
			this.dictCode = dictCode;
			items = new ArrayList<ApplyListItemInfo>();
		}

		/**
		 * "noCondition" is what the filter screen sends when no state is checked. It becomes null,
		 * the same value the refresh paths use for "no state filter".
		 */
		private void applyFilter(String beginTime, String endTime, String state, String type) {
			this.startTime = beginTime;
			this.endTime = endTime;
			this.type = type;
			if ("noCondition".equals(state)) {
				this.state = null;
			} else {
				this.state = state;
			}
			// Shows the loading view before page 1 is fetched again.
			loadingController.reload();
			onRefresh();
		}

		/**
		 * Unlike the activity's refresh tag, this also puts the page back into its loading view.
		 * The page receives the event only between onCreateView and onDestroyView.
		 */
		@Subscriber(tag = "com.pelrerex.xyd.applylist.modify")
		protected void refreshList(String code) {

			if (code.equals(dictCode)) {
				loadingController.reload();
				state = null;
				type = null;
				onRefresh();
			}
		}

		public String getState() {
			return state;
		}

		public String getType() {
			return type;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		/**
		 * Sends the current pageIndex, 15 rows per page, the dict code and the current filters.
		 * The response goes to ApplyListLoadListener, which is given this fragment.
		 */
		protected void loadData() {
			ApplyListItemRequestBean mx = new ApplyListItemRequestBean(pageIndex, pageSize, dictCode, type, startTime,
					endTime, state);
			okHttpClient.requestPost(ApplyListItemResultBean.class, mx, new ApplyListLoadListener(this), null);
		}

		/**
		 * The adapter is created once over the fragment's own items list, so later changes to that
		 * list only need notifyDataSetChanged.
		 */
		final void showData() {
			if (items.size() != 0) {
				loadingController.success();
				if (listAdapter == null) {
					listAdapter = new ApplyListAdapter(getActivity(), items, ApplyListActivity.this.okHttpClient);
					listView.setAdapter(listAdapter);
				} else {
					// After the view is rebuilt, the new list view has no adapter yet, so the
					// existing adapter is attached again.
					if (listView.getAdapter() == null) {
						listView.setAdapter(listAdapter);
					}
					listAdapter.notifyDataSetChanged();
				}
				// all records loaded: stop further paging
				if (items.size() == totalCount) {
					listView.setPullLoadEnable(false);
					listView.noMore();
				} else {
					listView.setPullLoadEnable(true);
				}
			} else {
				// An empty list shows the no-data message instead of the list.
				loadingController.noData("还没有任何申请哦^_^！");
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_applylist, container, false);
			loadingController = (LoadingController) view.findViewById(R.id.apply_list_frag_loading);
			listView = (XListView) view.findViewById(R.id.lv_apply_list);
			listView.setPullLoadEnable(true);
			listView.setXListViewListener(this);
			listView.setOnItemClickListener(new ApplyItemClickListener(this));
			// Each time the view is created, the state filter is cleared. The first request then
			// uses whatever pageIndex currently holds.
			state = null;
			loadData();
			EventBus.getDefault().register(this);
			return view;

		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			EventBus.getDefault().unregister(this);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public void onRefresh() {
			// A refresh always restarts at the first page.
			pageIndex = 1;
			loadData();
		}

		@Override
		public void onLoadMore() {
			// The next page follows from the items already loaded: after page 1, the next call asks
			// for page 2, which is items 16 to 30.
			pageIndex = items.size() / pageSize + 1;
			loadData();
		}
	}

	final void loadApplyTypes() {
		ConfigResult.InitData data = XiaoYiDaApplication.getInstance().getConfigTypeList();
		if (data != null) {
			applyItems = data.getApplicationList();
			if (applyItems != null && applyItems.size() > 0) {
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < applyItems.size(); i++) {
					list.add(applyItems.get(i).getDictValue());
				}
				// toArray returns a correctly sized new array when the given one is too short, so
				// tabNames has one entry per type.
				tabNames = list.toArray(new String[list.size() - 1]);
				tabScrollView.initTabList(tabNames);
				loadingController.success();
				fragments = new ArrayList<>();
				for (int i = 0; i < applyItems.size(); i++) {
					fragments.add(new ApplyFragment(applyItems.get(i).getDictCode()));
				}
				// The pager is given the ready-made fragment list; getItem hands back these
				// instances instead of creating new ones.
				adapter = new MyAdapter(getSupportFragmentManager(), fragments);
				viewPager.setAdapter(adapter);
				return;
			}
		}
		// no cached configuration: request the apply types from the server
		ApplyItemRequestBean bean = new ApplyItemRequestBean("Application");
		okHttpClient.requestPost(ApplyItemResultBean.class, bean, new ApplyTypeLoadListener(this), null);

	}

	/**
	 * Static pager adapter that only indexes the shared fragment list, so page i is always
	 * fragments.get(i).
	 */
	public static class MyAdapter extends FragmentStatePagerAdapter {
		private ArrayList<ApplyFragment> fragments;

		public MyAdapter(FragmentManager fm, ArrayList<ApplyFragment> fragments) {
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

		public ApplyFragment getFragment(int index) {
			return fragments.get(index);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_apply_screen) { // 筛选框
			// The filter screen needs a current page, so the click is ignored until the types have
			// loaded.
			if (adapter == null || adapter.getCount() == 0) {
				return;
			}
			Intent intent = new Intent(this, ApplyScreenActivity.class);
			int i = viewPager.getCurrentItem();
			String startTime = adapter.getFragment(i).getStartTime();
			String endTime = adapter.getFragment(i).getEndTime();
			String type = adapter.getFragment(i).getType();
			// Only the current type's dict code and the page's state are sent; the rest of the
			// filter is chosen again on that screen.
			intent.putExtra("item", applyItems.get(i).getDictCode());
			intent.putExtra("state", adapter.getFragment(i).getState());
			startActivityForResult(intent, filterRequestCode);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

		}
	}
}
