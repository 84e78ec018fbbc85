/*
 * Lists apply types as label-plus-checkbox rows and keeps a multi-selection in a map keyed by row
 * position. toggleItem flips one position and redraws. buildResultBundle turns the checked
 * positions into two comma-joined strings, one of display values and one of dict codes. Because
 * selection is tied to positions, replacing or reordering the list leaves the old checks on
 * whatever items now sit at those positions.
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
import com.pelrerex.xyd.bean.ScreenStateInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 选择申请类型
 */
public class ChooseApplyTypeAdapter extends BaseAdapter {
	private List<ScreenStateInfo> applyTypes;
	private Context context;

	/**
	 * Position → checked. A missing key and false both mean unchecked. Only toggleItem writes
	 * here, and getCheckedStates hands out this same live map.
	 */
	private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public ChooseApplyTypeAdapter(Context context,
			List<ScreenStateInfo> applyTypes) {
		this.context = context;
		this.applyTypes = applyTypes;
	}

	@Override
	public int getCount() {
		return applyTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return applyTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ApplyTypeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_choose_work_day_list_item, null);
			holder = new ApplyTypeViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_day_choose);
			convertView.setTag(holder);
		} else {
			holder = (ApplyTypeViewHolder) convertView.getTag();
		}
		// The checkbox is looked up again on every bind. Its state comes only from checkedStates,
		// so the map, not the widget, decides what is shown.
		holder.checkBox = (CheckBox) convertView
				.findViewById(R.id.rb_day_choose);
		holder.label.setText(applyTypes.get(position).getDictValue());

		if (checkedStates.containsKey(position)
				&& checkedStates.get(position) == true) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		return convertView;
	}

	/**
	 * 用于外界调用获取这里的结果.
	 */
	public Bundle buildResultBundle() {
		Bundle bundle = new Bundle();
		StringBuilder descriptBuilder = new StringBuilder();
		StringBuilder valuesBuilder = new StringBuilder();
		// Walks positions in order. For example, if rows 0 and 2 are checked and their codes are A
		// and C, the values string is "A,C," with a trailing comma. Both strings are empty when
		// nothing is checked.
		for (int i = 0; i < getCount(); i++) {
			if (checkedStates.containsKey(i) && checkedStates.get(i) == true) {
				descriptBuilder.append(applyTypes.get(i).getDictValue() + ",");
				valuesBuilder.append(applyTypes.get(i).getDictCode() + ",");
			}
		}
		System.out.println("workday valuesStr----->"
				+ valuesBuilder.toString());

		// Callers must read the two results with exactly these keys.
		bundle.putString("apply type decribes", descriptBuilder.toString());
		bundle.putString("apply type value", valuesBuilder.toString());
		return bundle;
	}

	public HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * 点击每一个item
	 */
	public void toggleItem(int position) {
		// 如果当前项已经选中,再次点击则取消选中
		if (checkedStates.containsKey(position)
				&& checkedStates.get(position) == true) {
			// A missing entry counts as unchecked, so the first toggle of any position sets it
			// true. Each later toggle flips it.
			checkedStates.put(position, false);
		} else {
			checkedStates.put(position, true);
		}

		notifyDataSetChanged();
	}

	static class ApplyTypeViewHolder {
		TextView label;
		CheckBox checkBox;
	}
}
