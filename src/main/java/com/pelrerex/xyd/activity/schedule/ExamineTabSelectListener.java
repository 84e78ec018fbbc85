/*
 * Keeps the ExamineListActivity pager in step with its tab bar. Selecting tab n jumps to page n
 * without animation and reads the dict code of auditList item n, so position must index auditList.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

class ExamineTabSelectListener implements FPageTabScrollView.OnTabChangeListener {

    final ExamineListActivity activity;
    private String dictCode;

    ExamineTabSelectListener(ExamineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int position) {
        activity.viewPager.setCurrentItem(position, false);
        dictCode = activity.auditList.get(position).getDictCode();
    }
}
