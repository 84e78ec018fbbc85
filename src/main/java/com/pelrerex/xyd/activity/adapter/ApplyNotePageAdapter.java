/*
 * Pages a ViewPager over one vertical layout per item, each holding an XListView around which an
 * ApplyPager is built in the constructor. Every page is created up front. instantiateItem and
 * destroyItem only add and remove that same layout, which also serves as the page key checked by
 * isViewFromObject.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrerex.xyd.entity.ApplyPager;
import com.pelrerex.xyd.entity.ApplyTypeItemInfo;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class ApplyNotePageAdapter extends PagerAdapter {

	private List<Object> items;
	private ArrayList<LinearLayout> layouts = new ArrayList<LinearLayout>();
	private Context context;

	@Override
	public int getCount() {
		return layouts.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(layouts.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(layouts.get(position));
		return layouts.get(position);
	}

	public ApplyNotePageAdapter(Context context, List<Object> items) {
		this.items = items;
		// Each item must be an ApplyTypeItemInfo or the cast below throws; the ApplyPager is only
		// constructed with the list view and is not stored.
		for (int i = 0; i < items.size(); i++) {
			LinearLayout layout = new LinearLayout(context);
			XListView view = new XListView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setOrientation(LinearLayout.VERTICAL);
			view.setLayoutParams(params);
			// The divider height is given in pixels, as ListView.setDividerHeight expects.
			view.setDividerHeight(15);
			layout.addView(view);
			new ApplyPager(context, view, (ApplyTypeItemInfo)items.get(i));
			layouts.add(layout);
		}
	}
}
