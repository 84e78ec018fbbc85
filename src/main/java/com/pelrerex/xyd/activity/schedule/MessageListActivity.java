/*
 * Hosts six message pages, one per tab, in a pager that cannot be swiped, so only tab taps move
 * between pages. onCreate builds the fragment list before init, because the pager adapter created
 * in init serves pages straight from that list. Each time the screen resumes, it asks the server
 * for unread counts and passes the reply to MessageListResponseListener, which sets the badge
 * fields. The title bar's right text deletes the selected entries of the page on screen. The
 * activity is registered with EventBus from onCreate until onDestroy.
 */
package com.pelrerex.xyd.activity.schedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.request.GetUnreadMessageRequestBean;
import com.pelrerex.xyd.bean.result.GetUnreadMessageResultBean;
import com.pelrerex.xyd.fragment.MessageAnnounceFragment;
import com.pelrerex.xyd.fragment.MessageApplyFragment;
import com.pelrerex.xyd.fragment.MessageCustomFragment;
import com.pelrerex.xyd.fragment.MessageEssayFragment;
import com.pelrerex.xyd.fragment.MessageFragment;
import com.pelrerex.xyd.fragment.MessageInstructFragment;
import com.pelrerex.xyd.fragment.MessagePlanFragment;
import com.pelrerex.xyd.ui.component.BadgeView;
import com.pelrerex.xyd.ui.component.FPageTabScrollView;
import com.pelrerex.xyd.ui.component.ScrollableViewPager;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class MessageListActivity extends BaseActivity implements View.OnClickListener{
	private ArrayList<BaseFragment> fragments;
	private FPageTabScrollView tabScrollView;
	private FPageTabScrollView.OnPageChangeListener pageChangeListener;
	private TitleBar titleBar;

    /**
     * These titles are in the same order as the fragments added in initFragments, so tab index,
     * badge index and page index all match.
     */
    private String tabTitles[] = { "指令","计划","申请","随笔","公告","客户跟进" };
	/** Unread counts and badges of the six tabs, set by MessageListResponseListener. */
	int instructUnread, planUnread, applyUnread, essayUnread, announceUnread, customUnread;
	BadgeView instructBadge, planBadge, applyBadge, essayBadge, announceBadge, customBadge;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragments = new ArrayList<>();
		// The list must be filled before init, since the adapter's getItem and getCount read it
		// directly.
		initFragments();
		setContentView(R.layout.activity_schedule_message_list);
		init();
		// Registered after init; onDestroy unregisters before the base teardown, so the two calls
		// stay paired.
		EventBus.getDefault().register(this);
	}
	 @Override
	    protected void onDestroy() {
	    	 EventBus.getDefault().unregister(this);
	    	 super.onDestroy();
	    }

	@Override
	public void onBackPressed() {
		// The flag is set before super, which finishes the activity.
		setOutAnim(true);						
		super.onBackPressed();		
	}
	
	@Override
	protected void init() {
		tabScrollView = (FPageTabScrollView) findViewById(R.id.schedule_message_hscroll_layout);
		viewPager = (ScrollableViewPager) findViewById(R.id.schedule_message_pager_noteContent);
		// With swiping off, the page changes only through onTabChanged below.
		viewPager.setCanScroll(false);

		// This subclass only defers to the base page handling.
		pageChangeListener = tabScrollView.new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
			}

		};
		tabScrollView.setOnPageChangeListner(pageChangeListener);
		tabScrollView.setOnTabChangeListener(new FPageTabScrollView.OnTabChangeListener() {

			@Override
			public void onTabChanged(int tabIndex) {
				// Passing false switches pages without the scroll animation.
				viewPager.setCurrentItem(tabIndex, false);
			}

		});
		titleBar = (TitleBar) findViewById(R.id.schedule_message_list_titlebar);
		titleBar.setDisplayName("消息列表", null, "删除选中", TitleBar.Style.NO_ACTION, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getId() == R.id.title_tv_right) {
							((MessageFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).deleteSelected();
							return;
						}
						setOutAnim(true);
						finish();
					}
				});
		// The tabs must exist before the badges below are made, because tabBadge looks up tab
		// views by position.
		tabScrollView.initTabList(tabTitles);
		instructBadge = tabBadge(0);
		planBadge = tabBadge(1);
		applyBadge = tabBadge(2);
		essayBadge = tabBadge(3);
		announceBadge = tabBadge(4);
		customBadge = tabBadge(5);
		// getItem returns the prebuilt fragment at that position, so the adapter never creates
		// pages itself.
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()){


			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}};
		viewPager.setAdapter(pagerAdapter);
		// With six pages, a limit of 6 keeps every page alive from any position, since the
		// farthest page is five away.
		viewPager.setOffscreenPageLimit(6);
	}

	@Override
	public void onClick(View v) {
	}
	
	private void initFragments() {
        fragments.add(new MessageInstructFragment());
        fragments.add(new MessagePlanFragment());
		fragments.add(new MessageApplyFragment());
		fragments.add(new MessageEssayFragment());
		fragments.add(new MessageAnnounceFragment());
		fragments.add(new MessageCustomFragment());
	}

	/**
	 * Hides fragmentFrom, then either adds fragmentTo to the container on first use or shows it if
	 * it is already added, all in one committed transaction.
	 */
	private void switchFragment(Fragment fragmentFrom, Fragment fragmentTo) {
		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();

		if (!fragmentTo.isAdded()) {
			// 隐藏当前的fragment，add下一个到Activity中
			fragmentTransaction.hide(fragmentFrom)
					.add(R.id.schedule_message_fragment_container, fragmentTo).commit();
		} else {
			// 隐藏当前的fragment，显示下一个
			fragmentTransaction.hide(fragmentFrom).show(fragmentTo).commit();
		}
	}
	FragmentPagerAdapter pagerAdapter;
	ScrollableViewPager viewPager;
	/** A badge over the tab at index (the tab row holds a divider between two tabs). */
	private BadgeView tabBadge(int index) {
		// Tab views sit at even indexes of the strip's first child; index 3, for example, maps to
		// child 6.
		return new BadgeView(this, ((ViewGroup) tabScrollView.getChildAt(0)).getChildAt(index * 2));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the counts refresh after the user returns from a page
		// opened here.
		okHttpClient.requestPost(GetUnreadMessageResultBean.class, new GetUnreadMessageRequestBean(),
				new MessageListResponseListener(this), null);
	}

}
