/*
 * Keeps the pager in step with the tab strip: a tab change jumps the view pager to the same index
 * without a swipe animation.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

class ScheduleMessageTabListener implements FPageTabScrollView.OnTabChangeListener {
    /** 主体引用 **/
    final MessageListActivity activity;

    /** 构造方法 **/
    ScheduleMessageTabListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int index) {
        activity.viewPager.setCurrentItem(index, false);// 切换选中卡
    }
}
