/*
 * Shows each reason string as a radio button in the track grid cell layout; getView reuses a
 * recycled cell or inflates a new one, then sets its text and fixed state.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.pelrerex.xyd.R;

/**
 * Read-only grid of the delete reasons a record was saved with: every reason shows checked and
 * cannot be toggled.
 */
public class DeleteCustomGridDetailAdapter extends BaseAdapter {

	private Context context;
	private String[] reasons;

	public DeleteCustomGridDetailAdapter(Context context, String[] reasons) {
		this.context = context;
		this.reasons = reasons;
	}

	@Override
	public int getCount() {
		return reasons.length;
	}

	@Override
	public Object getItem(int position) {
		return reasons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_track_grid_item, null);
		}
		RadioButton radioButton = (RadioButton) convertView
				.findViewById(R.id.tv_essay_grid_item);
		radioButton.setText(reasons[position]);
		// Checked and not clickable are set on every bind, so a recycled cell always ends up in
		// this state whatever it showed before.
		radioButton.setChecked(true);
		radioButton.setClickable(false);
		return convertView;
	}
}
