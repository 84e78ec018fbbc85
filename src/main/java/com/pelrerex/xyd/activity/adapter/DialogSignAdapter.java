/*
 * Adapts a list of strings to dialog rows: getView inflates the row layout when no recycled view
 * is given, then labels the row's check box with the item at that position.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.pelrerex.xyd.R;

import java.util.List;

/**
 * Choices of the sign-in/sign-out reminder dialog, one check box a row.
 */
public class DialogSignAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<String> items;

	public DialogSignAdapter(Context context, List<String> items) {
		this.inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			// Inflating against parent with attachToRoot false gives the row layout params from
			// the list without adding it; the list adds the row itself.
			convertView = inflater.inflate(R.layout.adapter_dialog_sign_list_item, parent, false);
		}
		((CheckBox) convertView.findViewById(R.id.cb_dialog_sign)).setText(items.get(position));
		return convertView;
	}
}
