/*
 * ViewPager whose swiping can be turned on and off. While canScroll is false it neither handles
 * nor intercepts touches, which leaves them to the pages' own child views.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends ViewPager {

	/**
	 * Starts false, so swiping stays off until setCanScroll(true) is called. setCurrentItem can
	 * still change pages from code.
	 */
	private boolean canScroll = false;

	public ScrollableViewPager(Context context) {
		super(context);
	}

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isCanScroll() {
		return canScroll;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll ? super.onTouchEvent(ev) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canScroll ? super.onInterceptTouchEvent(ev) : false;
	}

}
