/*
 * Keeps the intro indicators in step with IndexActivity's ViewPager. On each page selection it
 * walks the activity's pageIndicators, disabling the entry at the selected position and enabling
 * every other. Scroll callbacks are ignored.
 */
package com.pelrerex.xyd.activity;

import android.support.v4.view.ViewPager;

class IndexPageChangeListener implements ViewPager.OnPageChangeListener
{
    final IndexActivity activity;

    IndexPageChangeListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Example: selecting position 2 of three enables indicators 0 and 1 and disables 2; a
        // position outside the array would leave all three enabled.
        for (int i = 0; i < activity.pageIndicators.length; i++)
        {
            if (i == position)
            {
                activity.pageIndicators[i].setEnabled(false);
            }
            else
            {
                activity.pageIndicators[i].setEnabled(true);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }
}
