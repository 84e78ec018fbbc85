/*
 * Keeps the pager and the selected type in step with the tab strip. Choosing tab n shows page n
 * without animation and stores applyItems[n]'s dict code as selectedItem.
 */
package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

/**
 * Tab切换选择事件侦听
 */
class ApplyTabSelectListener implements FPageTabScrollView.OnTabChangeListener {
	final ApplyListActivity activity;

	ApplyTabSelectListener(ApplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		activity.viewPager.setCurrentItem(index, false);// 选择了第几个Tab就显示第几个标签页
		activity.selectedItem = activity.applyItems.get(index).getDictCode();
	}
}
