/*
 * Backs a multi-choice list of work-day labels, each row a text label with a check box. toggleItem
 * flips a position in checkedMap and redraws, getView shows the stored state, and
 * getSelectedBundle turns the checked positions into two strings. getCheckedMap exposes the live
 * map.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrerex.xyd.R;

import java.util.HashMap;
import java.util.List;

public class ChooseWorkDayAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

	public ChooseWorkDayAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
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
		WorkDayViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_work_day_list_item, null);
			viewHolder = new WorkDayViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_day_choose);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WorkDayViewHolder) convertView.getTag();
		}
		viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_day_choose);
		viewHolder.textView.setText(items.get(position));
		if (checkedMap.containsKey(position) && checkedMap.get(position)) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		return convertView;
	}

	public Bundle getSelectedBundle() {
		Bundle bundle = new Bundle();
		StringBuilder describesStr = new StringBuilder();
		StringBuilder valuesStr = new StringBuilder();
		// Each checked entry is followed by its separator. With items Mon, Tue, Wed and positions
		// 0 and 2 checked, "decribe" is "Mon、Wed、" and "values" is "0,2,", both with a trailing
		// separator. With nothing checked, both are empty.
		for (int i = 0; i < getCount(); i++) {
			if (checkedMap.containsKey(i) && checkedMap.get(i)) {
				describesStr.append(items.get(i) + "、");
				valuesStr.append(i + ",");
			}
		}
		System.out.println("workday valuesStr----->" + valuesStr.toString());

		// Keys here are "decribe" and "values", singular and plural the other way round from
		// ChooseProfessionAdapter.
		bundle.putString("decribe", describesStr.toString());
		bundle.putString("values", valuesStr.toString());

		return bundle;
	}

	public HashMap<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	/**
	 * A missing entry counts as unchecked, so the first toggle sets true.
	 */
	public void toggleItem(int position) {
		if (checkedMap.containsKey(position) && checkedMap.get(position)) {
			checkedMap.put(position, false);
		} else {
			checkedMap.put(position, true);
		}
		notifyDataSetChanged();
	}

	static class WorkDayViewHolder {
		TextView textView;
		CheckBox checkBox;

	}
}
