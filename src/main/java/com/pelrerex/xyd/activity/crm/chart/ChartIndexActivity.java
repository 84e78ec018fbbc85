/*
 * Shows performance charts as pager pages, one per stock item in the CRM config, and each page
 * fetches its chart as HTML and renders it in a WebView. Filter values are held in the activity
 * fields startTime, endTime, userIds and leadId, and every page reads them when it builds its
 * request. Filters arrive as an EventBus event from the screen activity. When that event asks for
 * subordinates, a background thread widens userIds and then posts to reloadHandler, which reloads
 * the visible page. Swiping is off, so pages change only through the tabs, and each tab change
 * also reloads the page it opens.
 */
package com.pelrerex.xyd.activity.crm.chart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.contract.ContractScreenActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.CrmConfigInfos;
import com.pelrerex.xyd.bean.request.PerformanceRequest;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.ui.component.FPageTabScrollView;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.ScrollableViewPager;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 业绩管理activity
 * 
 *
 */
public class ChartIndexActivity extends BaseActivity {
	private FPageTabScrollView tabScrollView;
	private TitleBar titleBar;
	private LinearLayout screenLayout;
	ScrollableViewPager viewPager;
	private FPageTabScrollView.OnPageChangeListener pageChangeListener;
	/**
	 * Filter state shared by the event handler, the loader thread and the pages. It is volatile so
	 * the pages see the userIds that the loader thread writes; userIds is split on commas when it
	 * is widened.
	 */
	private volatile String startTime, endTime, userIds,leadId;
	/**
	 * One page per tab, in the same order as the titles, so a tab index, a pager position and a
	 * list index all name the same page.
	 */
	ArrayList<WebpagerFragment> fragments;
	/**
	 * Collects subordinates during widening; the loader thread clears it and fills it while
	 * holding the activity's lock.
	 */
	ArrayList<ContactsMsg> contacts = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pages are inner fragments that the system can't rebuild from saved state, so neither
		// they nor the pager's state are restored; they are built again below.
		super.onCreate(null);
		setContentView(R.layout.chartlist_layout);
		contacts = new ArrayList<ContactsMsg>();
		tabScrollView = (FPageTabScrollView) findViewById(R.id.performance_hscroll_layout);
		titleBar = (TitleBar) findViewById(R.id.performance_titlebar);
		screenLayout = (LinearLayout) findViewById(R.id.performance_screen);
		viewPager = (ScrollableViewPager) findViewById(R.id.webpager);
		viewPager.setSaveEnabled(false);
		fragments = new ArrayList<ChartIndexActivity.WebpagerFragment>();
		titleBar.setDisplayName("业绩管理", "", "", TitleBar.Style.BACK, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOutAnim(true);
				finish();
			}
		});
		// With swiping off, the only way to change page is TabChangeListener, which also starts
		// the new page's load.
		viewPager.setCanScroll(false);
		// Tabs and pages come from one list, so their counts match. For example, three stock items
		// give three titles and three pages, each typed by its item's dictCode.
		ArrayList<CrmConfigInfos.CrmConfigState> stockItemList = XiaoYiDaApplication.getInstance().getCrmConfigList().getData().getStockItemList();
		String [] titles = new String[stockItemList.size()];
		for(int i = 0; i < stockItemList.size(); i++) {
			titles[i] = stockItemList.get(i).getDictValue();
			fragments.add(new WebpagerFragment(stockItemList.get(i).getDictCode()));
		}
		tabScrollView.initTabList(titles);
		tabScrollView.changeToTab(0);
		screenLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChartIndexActivity.this, ContractScreenActivity.class);
				// Started without a request code; the chosen filters come back through the
				// loadPerformance subscriber, not onActivityResult.
				startActivity(intent);
			}
		});
		pageChangeListener = new TabPageChangeListener(this, tabScrollView);
		tabScrollView.setOnPageChangeListner(pageChangeListener);
		tabScrollView.setOnTabChangeListener(new TabChangeListener(this));
		viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragments));
		// Until a filter event arrives, userIds holds only the logged-in user's id, and startTime,
		// endTime and leadId stay null.
		userIds = XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "";
		// Registered after the pages and pager exist, because the subscriber indexes into them; it
		// is unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Walks the subordinate tree depth first, appending each level before going deeper. For
	 * example, if A has B and C, and B has D, contacts becomes B, C, D; the thread removes
	 * duplicates later.
	 */
	private void reloadUserIds(String userId) {
		ContactsMsgHelper helper = ContactsMsgHelper.getInstance(getApplicationContext());
		ArrayList<ContactsMsg> subordinates = helper.getSubordinates(userId + "");
		contacts.addAll(subordinates);
		for(ContactsMsg contact:subordinates) {
			reloadUserIds(contact.getId() + "");
		}
	}
	
	protected class ContactsLoadThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Serializes loader threads started by repeated filter events, so one thread's clear,
			// widen and rewrite of userIds is not interleaved with another's.
			synchronized (ChartIndexActivity.this) {
			if(contacts != null)
				contacts.clear();
			ArrayList<String> ids = new ArrayList<String>();
			// Each listed id goes into ids first, so the chosen users stay ahead of their
			// subordinates.
			String [] selfs = userIds.split(",");
			for (String self : selfs) {
				ids.add(self);
				reloadUserIds(self);
			}
			// Skips ids already present. For example, userIds "1,2" with subordinates 3 and 2
			// yields ids 1, 2, 3.
			for(ContactsMsg contact:contacts) {
				if(!ids.contains(contact.getId() + "")) {
					ids.add(contact.getId() + "");
				}
			}
			userIds = ListUtils.listToString(ids);
			}
			// Sent after the lock is released; the handler runs the reload on the main looper,
			// since it was built with the activity.
			reloadHandler.sendEmptyMessage(1);
		}
	}
	
	@Subscriber(tag = "com.pelrerex.xyd.crm.contract.screen")
	protected void loadPerformance(Bundle data) {
		startTime = data.getString("startTime");
		endTime = data.getString("endTime");
		String underIds = data.getString("underIds");
		if(underIds != null) {
			leadId = (String) ListUtils.stringToList(underIds).get(0);
		}
		int showAll = data.getInt("mine");
		if(!TextUtils.isEmpty(underIds) && showAll == 1) {
			// Shows the loading state now, because the actual load waits for the loader thread to
			// finish.
			fragments.get(viewPager.getCurrentItem()).loadingController.reload();
			new ContactsLoadThread().start();
		} else {
			userIds = underIds;
			fragments.get(viewPager.getCurrentItem()).loadPerformanceData();
		}
	}
	
	@Override
	protected void init() {
	}
	
	private Handler reloadHandler = new ReloadHandler(this);
	
	/**
	 * Serves the page instances already held in the shared list instead of creating new ones.
	 */
	public class MyAdapter extends FragmentStatePagerAdapter {
		private ArrayList<WebpagerFragment> fragments;
		@Override
		public Fragment getItem(int index) {
			return getFragment(index);
		}
		public MyAdapter(FragmentManager fm, ArrayList<WebpagerFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
		
		public WebpagerFragment getFragment(int position) {
			return fragments.get(position);
		}
	}
	
	/**
	 * One chart page per statistics type. As an inner class it reads the activity's filter fields
	 * at load time.
	 */
	protected class WebpagerFragment extends BaseFragment {
		WebView webView;
		LoadingController loadingController;
		private String statisticsType;

		public WebpagerFragment(String statisticsType) {
			this.statisticsType = statisticsType;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = LayoutInflater.from(ChartIndexActivity.this).inflate(R.layout.chart_content_layout, null);
			webView = (WebView) view.findViewById(R.id.chat_web);
			loadingController = (LoadingController) view.findViewById(R.id.chart_web_loading);
			loadingController.setOnReloadListener(new FragmentReloadListener(this));
			webView.setWebViewClient(new PageLoadClient(this));
			// Must run after webView and loadingController are assigned, because
			// loadPerformanceData uses both.
			loadPerformanceData();
			return view;
		}
		
		/**
		 * Builds the request from the activity's current filters plus this page's type. The HTML
		 * or error that comes back is handled by PerformanceResponseListener.
		 */
		public void loadPerformanceData() {
			loadingController.reload();
			PerformanceRequest request = new PerformanceRequest();
			request.setUserIds(userIds);
			request.setStartInquireTime(startTime);
			request.setEndInquireTime(endTime);
			request.setStatisticsType(statisticsType);
			request.setLeadId(leadId);
			webView.getSettings().setJavaScriptEnabled(true);//设置成可以让网页中运行JavaScript脚本
			webView.getSettings().setLoadsImagesAutomatically(true);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			Gson gson = new Gson();
			JsonObject jo = new JsonObject();
			Map<String, String> createHtmlRequestCommand = okHttpClient.createHtmlRequestCommand();
			// Empty or null times and types are left out of the map, but userIds is always put,
			// even when null.
			if (!TextUtils.isEmpty(request.getStartInquireTime())) {
				createHtmlRequestCommand.put("startInquireTime", request.getStartInquireTime());
			}
			if (!TextUtils.isEmpty(request.getEndInquireTime())) {
				createHtmlRequestCommand.put("endInquireTime", request.getEndInquireTime());
			}
			if (!TextUtils.isEmpty(request.getStatisticsType())) {
				createHtmlRequestCommand.put("StatisticsType", request.getStatisticsType());
			}
			createHtmlRequestCommand.put("userIds", request.getUserIds());
			Iterator<String> iterator = createHtmlRequestCommand.keySet().iterator();
			String key = null;
			StringBuilder builder = new StringBuilder();
			while (iterator.hasNext()) {
				key = iterator.next();
				if (builder.toString().length() > 0) {
					builder.append("&");
				}
				builder.append(key + "=" + createHtmlRequestCommand.get(key));

			}

			webView.setActivated(true);
			webView.setDrawingCacheQuality(WebView.DRAWING_CACHE_QUALITY_HIGH);
			webView.setDrawingCacheEnabled(true);
			webView.setSystemUiVisibility(0);
			webView.setAlwaysDrawnWithCacheEnabled(true);
			// Asynchronous; the result reaches the listener bound to this page, not necessarily
			// the page that is visible.
			okHttpClient.requestHtml(String.class, request, new PerformanceResponseListener(this), null);
		}
	}
	
	@Override
	public void handleMessage(BaseActivity activity, Message msg) {
		super.handleMessage(activity, msg);
		// Reloads whichever page the pager currently shows.
		fragments.get(viewPager.getCurrentItem()).loadPerformanceData();
	}
}
