/*
 * Shows instruction detail entries in a list view, one inflated row per entry. Each row's
 * TextViews are looked up once and kept in a ViewHolder stored as the row's tag. getView copies
 * the entry's type, applicant time, content, applicant and appraiser fields into those views.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.entity.InstructDetailItemInfo;

import java.util.List;

public class InstructDetailListAdapter extends BaseAdapter {

	private Context context;
	private boolean enabled = true;
	private List<InstructDetailItemInfo> items;
	private InstructDetailItemInfo currentItem;
	
	public InstructDetailListAdapter(Context context, List<InstructDetailItemInfo> items) {
		this.context = context;
		this.items = items;
		// Prints the size to standard output. A null list throws a NullPointerException here.
		System.out.println("instructList size————————>" + items.size());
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
		// The id is just the position, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Held in a field that each call overwrites, so it is only meaningful during the current
		// getView call.
		currentItem = items.get(position);
		if (null == convertView) {
			// With a null parent, the layout root's own layout parameters are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_instruct_detail_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_type);
			viewHolder.applicantTimeView = (TextView) convertView.findViewById(R.id.tv_instruct_time1);
			viewHolder.applicantTimeEndView = (TextView) convertView.findViewById(R.id.tv_instruct_time2);
			viewHolder.approveView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_approve);
			
			viewHolder.appraiserContentView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_content);
			viewHolder.appraiserView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_appraiser);
			viewHolder.appraiseTimeView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_time);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.typeView.setText(currentItem.getType());
		viewHolder.applicantTimeView.setText(currentItem.getApplicantTime());
		viewHolder.applicantTimeEndView.setText(currentItem.getApplicantTime());
		viewHolder.contentView.setText(currentItem.getContent());
		viewHolder.summaryView.setText(currentItem.getContent());
		viewHolder.approveView.setText(currentItem.getApplicant());
		viewHolder.appraiserContentView.setText(currentItem.getAppraiserContent());
		viewHolder.appraiserView.setText(currentItem.getAppraiser());
		viewHolder.appraiseTimeView.setText(currentItem.getAppraiserTime());
		
		return convertView;
	}
	
	/**
	 * Views found once on inflation, so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView typeView;
		public TextView applicantTimeView;
		public TextView applicantTimeEndView;
		public TextView approveView;
		
		public TextView contentView;
		public TextView summaryView;
		
		public TextView appraiserContentView;
		public TextView appraiserView;
		public TextView appraiseTimeView;
		
		
	}

}
