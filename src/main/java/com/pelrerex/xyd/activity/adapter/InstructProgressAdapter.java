/*
 * Shows an instruction's progress as a list that mixes two row kinds. Entries with scheduleType 1
 * use the detail layout, which has a type label; all others use the comment layout.
 * getViewTypeCount and getItemViewType make the list view recycle each kind only into rows of the
 * same kind. The ViewHolder depends on this, since each holder has only the views found in its own
 * layout. getView fills content, creator and time, formatting the 14-digit creation time
 * differently for each kind.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.InstructProgressInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InstructProgressAdapter extends BaseAdapter {

	private Context context;
	private List<InstructProgressInfo> items;
	private InstructProgressInfo currentItem;
	private final static int TYPE_DETAIL = 0;
	private final static int TYPE_COMMENT = 1;


	public InstructProgressAdapter(Context context, List<InstructProgressInfo> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemViewType(int position) {
		// Any scheduleType other than 1, including 0, counts as a comment row.
		if(items.get(position).getScheduleType() == 1) {
			return TYPE_DETAIL;
		}else {
			return TYPE_COMMENT;
		}
	}

	/**
	 * Swaps the list reference without redrawing the list view.
	 */
	public void setItems(List<InstructProgressInfo> items) {
		this.items = items;
	}

	@Override
	public int getViewTypeCount() {
		// Type values must lie in 0 to count - 1; the two constants are 0 and 1.
		return 2;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		currentItem = items.get(position);
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// The switch runs only on inflation. A recycled view already has the matching layout,
			// because it comes from the same view type.
			switch (getItemViewType(position)) {
			case TYPE_DETAIL:
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_instruct_detail_list_item, null);
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_instruct_cotent);
				viewHolder.typeView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_type);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_instruct_time);
				viewHolder.creatorView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_approve);
				break;
			case TYPE_COMMENT:
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_list_item, null);
				// Comment rows leave typeView null.
				viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_content);

				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_time);
				viewHolder.creatorView = (TextView) convertView.findViewById(R.id.tv_instruct_detail_appraiser);
				break;
			default:
				break;
			}
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Non-empty content shows in black. Null or empty content shows the 无文字内容 placeholder in
		// grey.
		if(currentItem.getContent() != null && !"".equals(currentItem.getContent())) {
			viewHolder.contentView.setText(currentItem.getContent());
			viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.black));
		}else if(TextUtils.isEmpty(currentItem.getContent())) {
			viewHolder.contentView.setText("无文字内容");
			viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.no_content_text_gray));
		}else{
			viewHolder.contentView.setText(currentItem.getContent());
			viewHolder.contentView.setTextColor(context.getResources().getColor(R.color.black));
		}


		// typeView is null in comment rows, because their layout never looks it up.
		if(viewHolder.typeView != null) {
			viewHolder.typeView.setText(currentItem.getSenceName());
		}
		// Both layouts set creatorView, so this call needs no null check.
		viewHolder.creatorView.setText(currentItem.getCreateName());
		
		String time = currentItem.getCreateTime();
		if(getItemViewType(position) == TYPE_DETAIL) {
			// Detail rows put month and day above hour and minute, split by a line break. Month 3,
			// day 5, hour 9, minute 7 shows 03月05日, then 09时07分.
			SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				Date date = sdf.parse(time);
				SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日\r\nHH时mm分");
				viewHolder.timeView.setText(sdf2.format(date));
			} catch (ParseException e) {
				// On a parse failure the time view keeps its old text, which on a recycled row
				// belongs to the previous entry.
				e.printStackTrace();
			}
		}else{
			SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMddHHmmss");
			try {
				Date date = sdf.parse(time);
				// Comment rows add the year and stay on one line.
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
				viewHolder.timeView.setText(sdf2.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView contentView;
		public TextView typeView;
		public TextView timeView;
		public TextView creatorView;

	}
}
