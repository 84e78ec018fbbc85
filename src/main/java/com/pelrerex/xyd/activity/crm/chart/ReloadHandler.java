/*
 * Reloads the visible chart page on the looper it was created on. The contact loader thread posts
 * to it so that the reload runs there.
 */
package com.pelrerex.xyd.activity.crm.chart;

import android.os.Handler;
import android.os.Message;

class ReloadHandler extends Handler {
	final ChartIndexActivity activity;

	ReloadHandler(ChartIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message's content is ignored, and the visible page is looked up at handling time,
		// not when the message was sent.
		ChartIndexActivity.WebpagerFragment fragment = activity.fragments.get(activity.viewPager.getCurrentItem());
		fragment.loadPerformanceData();
	}
}
