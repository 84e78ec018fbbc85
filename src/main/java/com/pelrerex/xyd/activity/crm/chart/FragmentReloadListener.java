/*
 * Ties a page's retry action to that page: onReload runs loadPerformanceData again, rebuilding the
 * request from the current filters.
 */
package com.pelrerex.xyd.activity.crm.chart;

import com.pelrerex.xyd.ui.component.LoadingController;

class FragmentReloadListener implements LoadingController.ReloadListener {
		final ChartIndexActivity.WebpagerFragment fragment;

		FragmentReloadListener(ChartIndexActivity.WebpagerFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReload() {
			fragment.loadPerformanceData();
		}
	}
