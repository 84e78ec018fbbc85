package com.pelrerex.xyd.activity.workdesk;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

/**
 * Page change listener of the tab strip: a selected page highlights the tab of the same index.
 */
class TabPageChangeListener extends FPageTabScrollView.OnPageChangeListener {

	final ApplyListActivity activity;

	TabPageChangeListener(ApplyListActivity activity, FPageTabScrollView tabScrollView) {
		tabScrollView.super();
		this.activity = activity;
	}
}
