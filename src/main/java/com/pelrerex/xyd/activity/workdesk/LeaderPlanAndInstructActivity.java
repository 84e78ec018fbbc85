/*
 * Hosts a plan list and an instruct list as two fragments in one container. Switching tabs hides
 * one fragment and shows the other, adding it on its first display. selectedTab records the
 * current tab, and a tap on the right title text uses it to open either a new-plan or a
 * new-instruct detail screen. The back key first collapses the plan fragment's pop window; only
 * when that window is not visible does it leave the activity.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.fragment.LeaderInstructFragment;
import com.pelrerex.xyd.fragment.LeaderPlanFragment;

import java.util.ArrayList;

public class LeaderPlanAndInstructActivity extends BaseActivity implements
		View.OnClickListener {
	private MyHandler<LeaderPlanAndInstructActivity> handler;
	private ArrayList<BaseFragment> fragments;
	private RadioButton planButton, instructButton;
	private ImageButton backButton;
	private TextView rightTitleText;
	/**
	 * 0 means the plan tab and 1 the instruct tab; the radio buttons set it, and the right title
	 * text reads it to pick which detail screen to open.
	 */
	private int selectedTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_plan_and_instruct);
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<LeaderPlanAndInstructActivity>(this);
		fragments = new ArrayList<BaseFragment>();

		planButton = (RadioButton) findViewById(R.id.radiobtn_plan);
		instructButton = (RadioButton) findViewById(R.id.radiobtn_instruct);
		backButton = (ImageButton) findViewById(R.id.plan_instruct_title_btn_left);
		rightTitleText = (TextView) findViewById(R.id.plan_instruct_title_tv_right);

		backButton.setOnClickListener(this);
		planButton.setOnClickListener(this);
		instructButton.setOnClickListener(this);
		rightTitleText.setOnClickListener(this);

		showDefaultFragment();
	}

	/**
	 * Both fragments are created here, plan at index 0 and instruct at index 1. Only the plan
	 * fragment is added at start; the instruct one is added on the first switch to it.
	 */
	private void showDefaultFragment() {
		fragments.add(new LeaderPlanFragment());
		fragments.add(new LeaderInstructFragment());

		getSupportFragmentManager() // 默认显示第1个tab
				.beginTransaction()
				.add(R.id.main_fragment_container, fragments.get(0)).commit();
	}

	/**
	 * Hides the first argument and reveals the second. If the second was never added to the
	 * container, it is added in the same transaction instead of shown, so a fragment is created in
	 * the container only when it is first displayed.
	 */
	private void switchFragment(Fragment showFragment, Fragment hideFragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (!hideFragment.isAdded()) {
			transaction
					.hide(showFragment)
					.add(R.id.main_fragment_container, hideFragment).commit();
		} else {
			transaction.hide(showFragment).show(hideFragment).commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.radiobtn_plan) {// 显示计划列表，隐藏指令列表
			// Tapping the tab that is already selected still runs a transaction that hides the
			// other tab and shows this one, so the screen stays the same.
			switchFragment(fragments.get(1), fragments.get(0));
			selectedTab = 0;
		}

		if (v.getId() == R.id.radiobtn_instruct) {
			switchFragment(fragments.get(0), fragments.get(1));
			selectedTab = 1;
		}

		if (v.getId() == R.id.plan_instruct_title_btn_left) {// 点击左边箭头跳转
			setOutAnim(true);
			finish();
		}

		// The action string tells the opened detail screen that it is creating a new item rather
		// than showing an existing one.
		if (v.getId() == R.id.plan_instruct_title_tv_right) {// 跳转到计划或指令详情
			if (selectedTab == 0) {
				Intent intent = new Intent(LeaderPlanAndInstructActivity.this,
						PlanDetailActivity.class);
				intent.setAction("new plan");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			} else {
				Intent intent = new Intent(LeaderPlanAndInstructActivity.this,
						InstructDetailActivity.class);
				intent.setAction("new instruct");
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			}

		}

	}

	// 重写返回键的方法
	@Override
	public void onBackPressed() {
		// Back only looks at the plan fragment. If its pop window is visible, the window is
		// hidden, the type icon is reset to the collapsed drawable, the list is refreshed and the
		// activity stays open. Otherwise the activity finishes with the exit animation.
		LeaderPlanFragment planFragment = (LeaderPlanFragment) fragments
				.get(0);
		if (planFragment.getPopWindow().getVisibility() == View.VISIBLE) {
			planFragment.hidePopWindow();
			planFragment.getTypeIcon().setImageResource(
					R.drawable.kpi_item_cosllap);
			planFragment.onRefresh();
		}else{
			setOutAnim(true);
			finish();
		}
		
	}

}
