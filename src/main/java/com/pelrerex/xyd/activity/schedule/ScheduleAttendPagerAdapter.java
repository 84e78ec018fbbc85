package com.pelrerex.xyd.activity.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.fragment.AttendFragmentFactory;

class ScheduleAttendPagerAdapter extends FragmentPagerAdapter{
	final AttendListActivity activity;
	ScheduleAttendPagerAdapter(AttendListActivity activity, FragmentManager fm){
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return getPageFragment(position);
	}

	@Override
	public int getCount() {
		return 6;
	}
	public BaseFragment getPageFragment(int page){
		return AttendFragmentFactory.getFragment(page);
	}};
