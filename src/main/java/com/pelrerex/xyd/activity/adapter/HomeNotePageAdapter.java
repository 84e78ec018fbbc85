/*
 * Builds the pages once, when constructed, and serves that fixed set to a ViewPager. Each non-null
 * entry of data gets one white RelativeLayout page and one EssayPager. A single SpeechRecognizer
 * is created from the activity and handed to every EssayPager. pageViews and pagers are filled in
 * step, so an index names the same page in both lists, and addImage relies on this to route an
 * image Uri to a page.
 */
package com.pelrerex.xyd.activity.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.entity.EssayPager;

import java.util.ArrayList;
import java.util.List;

public class HomeNotePageAdapter extends PagerAdapter {
	private ArrayList<View> pageViews;
	private ArrayList<EssayPager> pagers;
	Activity activity;
	private List<Object> data;
	private LayoutInflater inflater;
	private SpeechRecognizer recognizer;
	private InitListener initListener = new HomeNoteInitListener(this);
	public HomeNotePageAdapter(BaseActivity activity, List<Object> data) {
		this.activity = activity;
		pagers = new ArrayList<EssayPager>();
		pageViews = new ArrayList<View>();
		this.data = data;
		inflater = LayoutInflater.from(activity);
		// One recognizer is made per adapter; its init listener is handed this adapter.
		recognizer = SpeechRecognizer
				.createRecognizer(activity, initListener);
		for(int i = 0; i < data.size(); i++) {
			// Each entry must be a DiaryTypeItemInfo, or the cast throws. Null entries are
			// skipped, so page indexes can differ from data indexes: with data [a, null, b], b
			// becomes page 1.
			DiaryTypeItemInfo typeInfo = (DiaryTypeItemInfo) data.get(i);
			if(null != typeInfo) {
				RelativeLayout view = new RelativeLayout(activity);
				view.setBackgroundColor(activity.getResources().getColor(R.color.white));
				EssayPager pager = new EssayPager(activity, view, recognizer);
				pageViews.add(view);
				pagers.add(pager);
			}
		}
	}

	public void addImage(int index, Uri uri) {
		EssayPager pager = pagers.get(index);
		pager.addImageItem(uri);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is its own key, so identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}
	
}
