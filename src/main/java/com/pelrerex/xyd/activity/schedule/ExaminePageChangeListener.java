package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.FPageTabScrollView;

/**
 * Page change listener of the tab strip: a selected page highlights the tab of the same index.
 */
class ExaminePageChangeListener extends FPageTabScrollView.OnPageChangeListener {

	final ExamineListActivity activity;

	ExaminePageChangeListener(ExamineListActivity activity, FPageTabScrollView tabScrollView) {
		tabScrollView.super();
		this.activity = activity;
	}
}
