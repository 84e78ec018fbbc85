/*
 * Builds a timeline of TrackItemInfo follow-up steps. Each row shows the person, the follow method
 * label, a date tagged today or yesterday, an HH:mm time, optional text and a grid of attachments.
 * getView sets the visibility of the content block, the text and the divider from whether the text
 * and the attachment list are empty. Each bind gives the grid a new FollowStepImageAdapter for
 * that item's attachments. isSameDay compares year and day of year and drives both the today and
 * yesterday tags.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.TrackItemInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FollowStepAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	private ArrayList<TrackItemInfo> trackItems;
	private Context context;
	public FollowStepAdapter(Context mContext, ArrayList<TrackItemInfo> trackList) {
		super();
		this.inflater = LayoutInflater.from(mContext);
		this.trackItems = trackList;
		this.context = mContext;
	}

	@Override
	public int getCount() {
		return this.trackItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.trackItems.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Unlike the position-based adapters, row ids here come from the items' own ids.
		return this.trackItems.get(arg0).getId();
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		FollowStepViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.follow_step_item_layout, null);
			holder = new FollowStepViewHolder();
			holder.actionText = (TextView) convertView.findViewById(R.id.tv_foll_action);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_foll_content);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_foll_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_foll_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_follow_stepdate);
			holder.attachGrid = (GridView) convertView.findViewById(R.id.grid_foll_att);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.relay_content);
			holder.divider = convertView.findViewById(R.id.line_content);
			convertView.setTag(holder);
		} else {
			holder = (FollowStepViewHolder) convertView.getTag();
		}
		// The grid is disabled, made non-clickable and unpressed on every bind, so it does not
		// respond to taps.
		holder.attachGrid.setEnabled(false);
		holder.attachGrid.setClickable(false);
		holder.attachGrid.setPressed(false);
		
		TrackItemInfo item = this.trackItems.get(arg0);
		holder.nameText.setText(item.getTrackPersonName());
		String time = item.getTrackTime();
		// There are three cases: no text and no attachments hides the content block and divider;
		// attachments without text show the block but hide the text; otherwise the text is shown.
		// The last case is needed because a recycled row may arrive with the text hidden.
		if(TextUtils.isEmpty(item.getContent()) && (item.getAttachmentList() == null || item.getAttachmentList().size() == 0)) {
			holder.contentLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}else if(TextUtils.isEmpty(item.getContent()) && (item.getAttachmentList() != null && item.getAttachmentList().size() > 0)){
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}else{
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			// The sdf variable is reused for three patterns: first to parse yyyyMMddHHmmss, then
			// to print yyyy-MM-dd, then to print HH:mm.
			Date trDate = sdf.parse(time);
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			StringBuilder dateTimeText = new StringBuilder();
			dateTimeText.append(sdf.format(trDate));
			Calendar calTrack = Calendar.getInstance();
			calTrack.setTime(trDate);
			Calendar calNow = Calendar.getInstance();
			// Today is checked first. For yesterday, the track date is moved forward one day and
			// compared with now; add rolls over the year, so a step on a year's last day still
			// matches the next year's first day. Older steps get no tag.
			if(isSameDay(calTrack, calNow)){
				dateTimeText.append(" 今天");
			}else {
				calTrack.add(Calendar.DAY_OF_YEAR, 1);
				if(isSameDay(calTrack, calNow)){
					dateTimeText.append(" 昨天");
				}
			}
			holder.dateText.setText(dateTimeText.toString());
			
			sdf = new SimpleDateFormat("HH:mm");
			String timeText = sdf.format(trDate);
			holder.timeText.setText(timeText);
		} catch (ParseException e) {
			// On a parse failure, the date and time texts keep the recycled row's values.
			e.printStackTrace();
		}
		
		// 跟进方式为-1时显示删除原因
		if(item.getTrackWay().equals("-1")){
			holder.contentText.setText(item.getDeleteReason());
		}else{
			holder.contentText.setText(item.getContent());
		}
		holder.actionText.setText(item.getTrackWayValue());
		
		// A new adapter on each bind ties the grid to this item's attachment list, which the
		// checks above allow to be null.
		FollowStepImageAdapter imageAdapter = new FollowStepImageAdapter(this.context, item.getAttachmentList());
		holder.attachGrid.setAdapter(imageAdapter);
		return convertView;
	}

	/**
	 * Two calendars count as the same day when both YEAR and DAY_OF_YEAR match; the time of day is
	 * ignored.
	 */
	private static boolean isSameDay(Calendar first, Calendar second) {
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}
	
	protected class FollowStepViewHolder {
		public TextView dateText;
		public TextView nameText;
		public TextView actionText;
		public TextView timeText;
		public TextView contentText;
		public GridView attachGrid;
		public RelativeLayout contentLayout;
		public View divider;
	}

}
