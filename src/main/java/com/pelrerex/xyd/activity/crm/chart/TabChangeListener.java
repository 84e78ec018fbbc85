/*
 * Drives the pager from the tab strip: a tab change jumps to that page without animation and
 * reloads it with the current filters.
 */
package com.pelrerex.xyd.activity.crm.chart;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

class TabChangeListener implements FPageTabScrollView.OnTabChangeListener {
		final ChartIndexActivity activity;

		TabChangeListener(ChartIndexActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTabChanged(int index) {
			activity.viewPager.setCurrentItem(index, false);
			// index is within range of fragments, because the tabs and the pages were built from
			// the same config list.
			activity.fragments.get(index).loadPerformanceData();
		}
	}
