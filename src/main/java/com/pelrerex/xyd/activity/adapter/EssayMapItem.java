/*
 * Lists TrackInfo.LocationInfo entries as essay_item_map1 rows, each showing the location address
 * and its creation time exactly as stored, with no reformatting. Rows are recycled through a
 * holder kept in the view tag, and row ids are positions.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.TrackInfo;

import java.util.ArrayList;

public class EssayMapItem extends BaseAdapter {
	private Context context;
	ArrayList<TrackInfo.LocationInfo> locations;
	public EssayMapItem(Context context, ArrayList<TrackInfo.LocationInfo> locations){
		this.locations = locations;
		this.context = context;
	}
	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EssayMapItemViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.essay_item_map1, null);
			holder = new EssayMapItemViewHolder();
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_marker_address);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_marker_time);
			convertView.setTag(holder);
		} else {
			holder = (EssayMapItemViewHolder) convertView.getTag();
		}
		
		// Both texts are read from the list on every bind, so a recycled row drops the previous
		// location's address and time.
		holder.addressText.setText(locations.get(position).getLocationAddress());
		holder.timeText.setText(locations.get(position).getCreateTime());
		
		return convertView;
	}
	
	/**
	 * The adapter can reach these private fields because the holder is an inner class of it.
	 */
	public class EssayMapItemViewHolder{
		private TextView addressText;
		private TextView timeText;
	}

}
