/*
 * Binds AtInfo entries to grid cells. Each cell shows the user's name and, when the entry has a
 * head icon id, an image that ImageLoader loads with the given options from the file URL the
 * application builds for that id; otherwise the default head drawable.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.AtInfo;

import java.util.ArrayList;

/**
 * Grid of the persons an essay @-mentions: head image and name (layout group_grid_item).
 */
public class EssayAtPersonInfoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AtInfo> atInfos;
	private DisplayImageOptions options;

	public EssayAtPersonInfoAdapter(Context context, ArrayList<AtInfo> atInfos, DisplayImageOptions options) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 and the grid shows no cells
		// instead of throwing.
		this.atInfos = atInfos != null ? atInfos : new ArrayList<AtInfo>();
		this.options = options;
	}

	@Override
	public int getCount() {
		return atInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return atInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.group_grid_item, null);
		}
		AtInfo atInfo = atInfos.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(atInfo.getUserName());
		ImageView icon = (ImageView) convertView.findViewById(R.id.imgv_icon);
		if (!TextUtils.isEmpty(atInfo.getHeadIconId())) {
			ImageLoader.getInstance().displayImage(
					XiaoYiDaApplication.getInstance().getFileUrl(atInfo.getHeadIconId()), icon, options);
		} else {
			// This branch also matters for recycled cells: without it, a cell reused for a person
			// with no icon id would keep the previous person's image.
			icon.setImageResource(R.drawable.def_head_rec);
		}
		return convertView;
	}
}
