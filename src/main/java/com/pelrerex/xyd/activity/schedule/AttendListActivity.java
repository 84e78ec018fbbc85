/*
 * Shows the user's followed items in six tabs: instructions, plans, applications, essays,
 * announcements and custom items. All six share one fragment container. The fragments list, the
 * tab order and the currentTab index use the same positions 0 to 5. Only the first fragment is
 * added at start; each of the others is added the first time its tab is tapped and then just
 * hidden or shown, so each keeps its state. A tab tap recolours the tabs, swaps the fragment and
 * moves an indicator line one sixth of the screen wide under the chosen tab. When the screen is
 * destroyed, it posts an event so schedule counts refresh.
 */
package com.pelrerex.xyd.activity.schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.fragment.AttendAnnounceFragment;
import com.pelrerex.xyd.fragment.AttendApplyFragment;
import com.pelrerex.xyd.fragment.AttendCustomFragment;
import com.pelrerex.xyd.fragment.AttendEssayFragment;
import com.pelrerex.xyd.fragment.AttendFragmentFactory;
import com.pelrerex.xyd.fragment.AttendInstructFragment;
import com.pelrerex.xyd.fragment.AttendPlanFragment;
import com.pelrerex.xyd.ui.component.ScrollableViewPager;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.component.TitleBar.Style;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 我的关注
 * 
 * 
 */
public class AttendListActivity extends BaseActivity implements
		OnClickListener {
	private TextView instructTab;
	private TextView planTab;
	private TextView applyTab;
	private TextView essayTab;
	private TextView announceTab;
	private TextView customTab;
	ScrollableViewPager viewPager;
	/**
	 * Index into fragments of the fragment now shown; it must be updated after each switch so the
	 * next switch hides the right fragment.
	 */
	private int currentTab = 0;
	private ArrayList<BaseFragment> fragments;
	private View tabLine;
	private int tabWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before init, because addFragments fills it.
		fragments = new ArrayList<BaseFragment>();
		
		setContentView(R.layout.activity_attend_list);
		initTabLine();
		init();
	}

	private void initTabLine() {
		tabLine = findViewById(R.id.tab_line);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// The screen width is split into six equal slots, one per tab; on a 1080-pixel-wide screen
		// each tab and the line are 180 pixels.
		tabWidth = metrics.widthPixels / 6;
		ViewGroup.LayoutParams params = tabLine.getLayoutParams();
		params.width = tabWidth;
		tabLine.setLayoutParams(params);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This posts the value 1 under the schedule-count refresh tag when the screen closes.
		EventBus.getDefault().post(1, "com.pelrerex.xyd.schedulecount.refresh");
	}

	@Override
	protected void init() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.attend_list_titlebar);
		titleBar.setDisplayName("我的关注", null, null, Style.BACK,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						AttendListActivity.this.setOutAnim(true);
						AttendListActivity.this.finish();
					}
				});
		instructTab = (TextView) findViewById(R.id.tv_instruct);
		planTab = (TextView) findViewById(R.id.tv_plan);
		applyTab = (TextView) findViewById(R.id.tv_apply);
		essayTab = (TextView) findViewById(R.id.tv_essay);
		announceTab = (TextView) findViewById(R.id.tv_announce);
		customTab = (TextView) findViewById(R.id.tv_custom);
		
		instructTab.setOnClickListener(this);
		planTab.setOnClickListener(this);
		applyTab.setOnClickListener(this);
		essayTab.setOnClickListener(this);
		announceTab.setOnClickListener(this);
		customTab.setOnClickListener(this);
		addFragments();
	}

	@Override
	public void onClick(View v) {
		resetTabColors();
		// The cast needs tabLine's parent to be a LinearLayout; leftMargin is then set to tabWidth
		// times the tab index.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		switch (v.getId()) {
		case R.id.tv_instruct:
			instructTab.setTextColor(Color.parseColor("#4198f2"));
			// The fragment to hide is looked up with the old currentTab, so currentTab may only be
			// reassigned after this call.
			switchFragment(fragments.get(currentTab), fragments.get(0));
			currentTab = 0;
			params.leftMargin = 0;
			tabLine.setLayoutParams(params);
			break;

		case R.id.tv_plan:
			planTab.setTextColor(Color.parseColor("#4198f2"));
			switchFragment(fragments.get(currentTab), fragments.get(1));
			currentTab = 1;
			params.leftMargin = tabWidth;
			tabLine.setLayoutParams(params);
			break;
			
		case R.id.tv_apply:
			applyTab.setTextColor(Color.parseColor("#4198f2"));
			switchFragment(fragments.get(currentTab), fragments.get(2));
			currentTab = 2;
			params.leftMargin = tabWidth * 2;
			tabLine.setLayoutParams(params);
			break;
			
		case R.id.tv_essay:
			essayTab.setTextColor(Color.parseColor("#4198f2"));
			switchFragment(fragments.get(currentTab), fragments.get(3));
			currentTab = 3;
			params.leftMargin = tabWidth * 3;
			tabLine.setLayoutParams(params);
			break;
			
		case R.id.tv_announce:
			announceTab.setTextColor(Color.parseColor("#4198f2"));
			switchFragment(fragments.get(currentTab), fragments.get(4));
			currentTab = 4;
			params.leftMargin = tabWidth * 4;
			tabLine.setLayoutParams(params);
			break;
			
		case R.id.tv_custom:
			customTab.setTextColor(Color.parseColor("#4198f2"));
			switchFragment(fragments.get(currentTab), fragments.get(5));
			currentTab = 5;
			params.leftMargin = tabWidth * 5;
			tabLine.setLayoutParams(params);
			break;
		}
	}

	protected void resetTabColors() {
		instructTab.setTextColor(Color.parseColor("#444444"));
		planTab.setTextColor(Color.parseColor("#444444"));
		applyTab.setTextColor(Color.parseColor("#444444"));
		essayTab.setTextColor(Color.parseColor("#444444"));
		announceTab.setTextColor(Color.parseColor("#444444"));
		customTab.setTextColor(Color.parseColor("#444444"));
	}
	
	private void addFragments() {
		fragments.add(new AttendInstructFragment());
		fragments.add(new AttendPlanFragment());
		fragments.add(new AttendApplyFragment());
		fragments.add(new AttendEssayFragment());
		fragments.add(new AttendAnnounceFragment());
		fragments.add(new AttendCustomFragment());
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only tab 0 is attached at start, which matches the initial currentTab of 0.
		ft.add(R.id.message_fragment_container, fragments.get(0)).commit();
	}
	
	/**
	 * A fragment that is not yet added is added to the container; one already added is shown, and
	 * in both cases the previous one is hidden in the same transaction.
	 */
	private void switchFragment(Fragment from, Fragment to) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if(!to.isAdded()) {
			ft.hide(from).add(R.id.message_fragment_container, to).commit();
		} else {
			ft.hide(from).show(to).commit();
		}
	}
	
	/**
	 * A pager adapter that builds pages by position through AttendFragmentFactory and reports a
	 * count of 5.
	 */
	private class TabPagerAdapter extends FragmentPagerAdapter{

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return AttendFragmentFactory.getFragment(arg0);
		}

		@Override
		public int getCount() {
			return 5;
		}
		
	}

}
