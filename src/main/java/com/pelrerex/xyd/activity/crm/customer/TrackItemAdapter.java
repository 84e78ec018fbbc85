/*
 * Lists follow-up records (TrackItemInfo), one row each, with time, person, track way and content.
 * Rows are inflated from followstep_item once and then reused through a ViewHolder kept in the
 * view's tag.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.TrackItemInfo;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.util.ArrayList;

public class TrackItemAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<TrackItemInfo> items;
	public TrackItemAdapter(Context context,ArrayList<TrackItemInfo> items) {
		this.context=context;
		this.items=items;
		
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		
		// The row id is the record's own id, not its position.
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated only when no recycled view is given; otherwise the holder stored
		// in its tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.followstep_item, null);
			holder.stepTime = (TextView) convertView.findViewById(R.id.tv_followStep_time);
			holder.personName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.wayTag = (TextView) convertView.findViewById(R.id.tv_tag);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_foll_content);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		TrackItemInfo info = items.get(position);
		// The record's track time is shown after ChineseDateParser.compactToChineseDateTime
		// formats it.
		holder.stepTime.setText(ChineseDateParser.compactToChineseDateTime(info.getTrackTime()));
		holder.personName.setText(info.getTrackPersonName());
		holder.wayTag.setText(info.getTrackWayValue());
		
		holder.contentText.setText(info.getContent());
		return convertView;
		
	}
	
	/**
	 * Keeps the looked-up TextViews of one row so reused rows skip findViewById.
	 */
	protected class ViewHolder {
		
		public TextView stepTime,personName,wayTag,timeView,contentText;

		
	}


}
