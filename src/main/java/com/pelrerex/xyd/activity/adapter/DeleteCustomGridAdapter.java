package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.pelrerex.xyd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of delete reasons, any number of which may be checked. Positions are the indexes of the
 * labels given, with no leading "all" entry (unlike TrackGridAdapter).
 */
public class DeleteCustomGridAdapter extends BaseAdapter {

	private Context context;
	private String[] labels;
	private boolean[] checkedStates;

	public DeleteCustomGridAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
		this.checkedStates = new boolean[labels.length];
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取选中的项，按位置从小到大
	 */
	public List<Integer> getCheckedPositions() {
		List<Integer> positions = new ArrayList<Integer>();
		for (int i = 0; i < checkedStates.length; i++) {
			if (checkedStates[i]) {
				positions.add(i);
			}
		}
		return positions;
	}

	public void toggleItem(int position) {
		checkedStates[position] = !checkedStates[position];
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_track_grid_item, null);
		}
		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.tv_essay_grid_item);
		radioButton.setText(labels[position]);
		radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleItem(position);
			}
		});
		// Set on every bind because a recycled button keeps the state of the row it showed before.
		radioButton.setChecked(checkedStates[position]);
		return convertView;
	}
}
