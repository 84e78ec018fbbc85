/*
 * Wires an XListView to show apply items. When the given type info holds at least one item, it
 * adds a non-selectable title header, enables pull-to-load-more, sets an ApplyListAdapter over
 * those items and registers itself as the list's refresh listener. Both refresh and load-more only
 * end the list's loading state and stamp the refresh time; they fetch no new data.
 */
package com.pelrerex.xyd.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ApplyListAdapter;
import com.pelrerex.xyd.network.OkHttpClientUtils;

import me.maxwin.view.XListView;

/**
 * 申请列表pager
 */

public class ApplyPager implements XListView.IXListViewListener {

	private Context context;
	/* 申请列表适配器 */
	private ApplyListAdapter adapter;
	/* 申请列表 */
	private XListView listView;

	private LinearLayout rootLayout;

	private LayoutInflater layInf;

	public ApplyPager(Context context, XListView listView,
			ApplyTypeItemInfo typeInfo) {
		this.listView = listView;
		this.context = context;
		this.layInf = LayoutInflater.from(this.context);
		// With a null or empty item list the list view is left untouched, and no adapter or
		// listener is set.
		if (typeInfo.getApplyItems() != null && typeInfo.getApplyItems().size() > 0) {
			// The header goes in before setAdapter, since older ListView versions reject headers
			// added after an adapter is set.
			addApplyTitleView();
			this.listView.setPullLoadEnable(true);
			adapter = new ApplyListAdapter(context, typeInfo.getApplyItems(), new OkHttpClientUtils(getClass().getSimpleName()));
			this.listView.setAdapter(adapter);
			this.listView.setXListViewListener(this);
		}
	}

	private void addApplyTitleView() {
		View view = layInf.inflate(R.layout.apply_list_item_title, null);
		listView.addHeaderView(view, null, false);
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	public void onRefresh() {
		onLoad();
	}

	public void onLoadMore() {
		onLoad();
	}
	
	
}
