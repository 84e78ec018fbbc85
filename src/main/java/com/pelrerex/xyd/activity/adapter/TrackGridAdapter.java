/*
 * A grid of radio buttons where position 0 is normally an extra entry standing for every label,
 * placed before the caller's labels. The selected state of each grid position is kept in
 * selectedStates. In multi-select mode, choosing 0 clears every other position and choosing any
 * other position clears 0. Single-select mode keeps at most one entry. getSelectedPositions maps
 * results back to indexes in the caller's array, while getCheckedPositions returns raw grid
 * positions.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.pelrerex.xyd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TrackGridAdapter extends BaseAdapter {

	private Context context;
	private String[] labels;
	private boolean singleSelectMode = false;// 多选模式
	/**
	 * Keyed by grid position, including 0. A missing key and false both mean unselected.
	 */
	HashMap<Integer, Boolean> selectedStates = new HashMap<Integer, Boolean>();
	private boolean singleSelectFlag;
	private boolean autoSelectAll = false; // 是否自动选择全部选项

	public TrackGridAdapter(Context paramContext, String[] labels) {
		this.context = paramContext;
		// Grid position i shows labels[i-1]; for example, {A, B} becomes {全部, A, B}.
		this.labels =new String[labels.length + 1];
		this.labels[0] = "全部";
		for (int i = 1; i < this.labels.length; i++) {
			this.labels[i] = labels[i - 1];
		}
		System.out.println("essay length————————>"
				+ labels.length);
	}

	public TrackGridAdapter(Context paramContext, String[] labels,
			String firstText) {
		this.context = paramContext;
		// With a null or empty firstText the labels are used as given, with no extra slot. Yet
		// toggleItem and getSelectedPositions still treat position 0 as the entry for every label.
		if (!TextUtils.isEmpty(firstText)) {
			this.labels =new String[labels.length + 1];
			this.labels[0] = firstText;
			for (int i = 1; i < this.labels.length; i++) {
				this.labels[i] = labels[i - 1];
			}
			System.out.println("essay length————————>"
					+ this.labels.length);
		} else {
			this.labels = labels;
		}

	}
	
	/**
	 * 设置自动选择模式
	 */
	public void setAutoSelectAll(boolean b){
		this.autoSelectAll = b;
	}

	@Override
	public int getCount() {
		return this.labels.length;
	}

	@Override
	public Object getItem(int position) {
		return this.labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 选择全部
	 */
	private void selectAllItems() {
		for (int i = 0; i < getCount(); i++) {
			selectedStates.put(i, true);
		}
	}

	/**
	 * 
	 * 清空选择
	 */
	public void clearSelection() {
		for (int i = 0; i < getCount(); i++) {
			selectedStates.put(i, false);
		}

		notifyDataSetInvalidated();
	}

	/**
	 * Sets 0 once every position from 1 to the end is selected. It returns at the first unselected
	 * one and never clears 0.
	 */
	private void updateAllOption() {
		for (int i = 1; i < this.labels.length; i++) {
			if (!selectedStates.containsKey(i) || !selectedStates.get(i)) {
				return;
			}
		}

		selectedStates.put(0, true);
	}

	/**
	 * 获取所有选中项
	 */
	public ArrayList<Integer> getSelectedPositions() {
		Iterator<Integer> iterator = selectedStates.keySet().iterator();

		ArrayList<Integer> poses = new ArrayList<Integer>();
		// When 0 is selected, every label index from 0 to labels.length-2 is returned. For
		// example, a grid of 3 entries gives [0, 1].
		if (selectedStates.containsKey(0) && selectedStates.get(0)) {
			for (int k = 0; k < this.labels.length - 1; k++) {
				poses.add(k);
			}

			return poses;
		}

		// Otherwise each selected grid position j above 0 becomes label index j-1. The order is
		// the HashMap's iteration order and is not sorted here.
		while (iterator.hasNext()) {
			int j = iterator.next().intValue();
			if (selectedStates.get(j) && j > 0) {
				poses.add(j - 1);
			}
		}
		return poses;
	}

	/**
	 * 获取选择的项
	 */
	public ArrayList<Integer> getCheckedPositions() {
		Iterator<Integer> iterator = selectedStates.keySet().iterator();

		ArrayList<Integer> poses = new ArrayList<Integer>();

		// Unlike getSelectedPositions, positions are not shifted and 0 is included when selected.
		while (iterator.hasNext()) {
			int j = iterator.next().intValue();
			if (selectedStates.get(j)) {
				poses.add(j);
			}
		}
		return poses;
	}

	/**
	 * 启用单选功能
	 */
	public void enableSingleSelect() {
		this.singleSelectMode = true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_track_grid_item, null);
			viewHolder = new GridItemViewHolder();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridItemViewHolder) convertView.getTag();
		}

		viewHolder.radioButton = ((RadioButton) convertView
				.findViewById(R.id.tv_essay_grid_item));
		viewHolder.radioButton.setText(this.labels[position]);
		// A new listener is set on each bind and captures this call's position, so a recycled view
		// toggles the row it now shows.
		viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramAnonymousView) {
				toggleItem(position);
			}
		});

		boolean state = selectedStates.containsKey(position)
				&& selectedStates.get(position);
		viewHolder.radioButton.setChecked(state);
		return convertView;
	}

	public void toggleItem(int currentPosition) {
		// 设置选中项
		boolean state = selectedStates.containsKey(currentPosition) ? selectedStates
				.get(currentPosition) : false;

		// The map is cleared and only the tapped position flips, so tapping the selected entry
		// leaves nothing selected.
		if (this.singleSelectMode) {
			selectedStates.clear();
			selectedStates.put(currentPosition, !state);

			notifyDataSetChanged();
		} else {
			if (selectedStates.containsKey(currentPosition)) {
				if (selectedStates.get(currentPosition)) {
					// Deselecting any position also clears 0, because not every label is chosen
					// any more.
					selectedStates.put(currentPosition, false);
					selectedStates.put(0, false);
				} else {
					// Selecting 0 turns off every other position, while selecting another position
					// turns off 0.
					if (currentPosition == 0) {
						for (int i = 0; i < this.labels.length; i++) {
							if (i != currentPosition) {
								selectedStates.put(i, false);
							}
						}
					} else {
						selectedStates.put(0, false);
					}

					selectedStates.put(currentPosition, true);
				}
			} else {
				if (currentPosition != 0) {
					selectedStates.put(0, false);
				}
				selectedStates.put(currentPosition, true);

				// The first tap on 0 only resets keys already in the map, since missing keys
				// already read as unselected.
				if (currentPosition == 0) {
					Iterator<Integer> iter = selectedStates.keySet().iterator();
					while (iter.hasNext()) {
						int key = iter.next();
						if (key != 0) {
							selectedStates.put(key, false);
						}
					}
				}
			}

			// If the toggle leaves no position above 0 selected, 0 is turned back on. For example,
			// deselecting the only chosen label selects 0.
			if (autoSelectAll) {
				selectAllIfNoneSelected();
			}
			
			notifyDataSetChanged();
		}
	}

	/**
	 * Only keys above 0 are checked, so the current value of 0 does not affect the result.
	 */
	private void selectAllIfNoneSelected() {
		boolean isNoneSelected = true;
		Iterator<Integer> iter = selectedStates.keySet().iterator();

		while (iter.hasNext()) {
			int key = iter.next();
			if (key != 0 && selectedStates.get(key)) {
				isNoneSelected = false;
				break;
			}
		}

		if (isNoneSelected) {
			selectedStates.put(0, true);
		}
	}

	/**
	 * Always sets the given position to true, then updateAllOption may also set 0. No notify is
	 * sent, so the grid shows the change at its next refresh.
	 */
	public void selectItem(int paramInt, boolean paramBoolean) {
		if (this.singleSelectMode) {
			selectedStates.clear();
		}
		
		selectedStates.put(paramInt, true);
		updateAllOption();
	}

	public class GridItemViewHolder {
		public RadioButton radioButton;

		public GridItemViewHolder() {
		}
	}
}
