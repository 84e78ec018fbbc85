/*
 * Supplies the message list's view pager with fragments from the message fragment factory, one per
 * page index.
 */
package com.pelrerex.xyd.activity.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.fragment.MessageFragmentFactory;

class ScheduleMessagePagerAdapter extends FragmentPagerAdapter {
    /** 主体引用 **/
    final MessageListActivity activity;

    /** 构造方法 **/
    ScheduleMessagePagerAdapter(MessageListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int arg0) {
        return getPageFragment(arg0);
    }

    @Override
    public int getCount() {
        // Fixed at six pages, so getItem only asks the factory for indices 0 through 5.
        return 6;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * page yet.
     */
    public BaseFragment getPageFragment(int index) {
        return MessageFragmentFactory.getFragment(index);
    }
}
