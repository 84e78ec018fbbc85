/*
 * Serves a caller-supplied list of views as ViewPager pages, each view acting as its own page key.
 */
package com.pelrerex.xyd.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class IndexPagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;
	public IndexPagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	/**
	 * Replaces the contents in place, so the adapter keeps the list object it was given. It does
	 * not notify the pager. Passing the list returned by getPages empties it, since clear runs
	 * first.
	 */
	public void setPages(ArrayList<View> pages) {
		this.pages.clear();
		this.pages.addAll(pages);
	}

	public ArrayList<View> getPages() {
		return pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}
	
}
