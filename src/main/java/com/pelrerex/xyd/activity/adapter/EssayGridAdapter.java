package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.pelrerex.xyd.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of labels that can be checked several at a time; each cell toggles itself when tapped.
 * Position i shows labels[i], unless a first text is given, which then takes position 0.
 */
public class EssayGridAdapter extends BaseAdapter {

	private Context context;
	private String[] labels;
	/** whether a first text was put in front of the caller's labels */
	private boolean hasFirstText = false;
	HashMap<Integer, Boolean> selectedStates = new HashMap<Integer, Boolean>();
	private boolean autoSelectAll = false; // 无选中项时自动选中第一项
	private SelectionListener listener;

	public EssayGridAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
	}

	public EssayGridAdapter(Context context, String[] labels, String firstText) {
		this.context = context;
		if (!TextUtils.isEmpty(firstText)) {
			this.labels = new String[labels.length + 1];
			this.labels[0] = firstText;
			System.arraycopy(labels, 0, this.labels, 1, labels.length);
			hasFirstText = true;
		} else {
			this.labels = labels;
		}
	}

	/**
	 * 设置无选中项时自动选中第一项
	 */
	public void setAutoSelectAll(boolean b) {
		this.autoSelectAll = b;
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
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
	 * 清空选择
	 */
	public void clearSelection() {
		selectedStates.clear();
		notifyDataSetInvalidated();
	}

	/**
	 * Sets one position; the caller refreshes the grid.
	 */
	public void setItemChecked(int position, boolean checked) {
		selectedStates.put(position, checked);
	}

	/**
	 * Checked display positions, in ascending order.
	 */
	public ArrayList<Integer> getRawCheckedPositions() {
		ArrayList<Integer> poses = new ArrayList<Integer>();
		for (int i = 0; i < labels.length; i++) {
			if (isChecked(i)) {
				poses.add(i);
			}
		}
		return poses;
	}

	/**
	 * Checked positions as indexes into the caller's labels: with a first text, that entry stands
	 * for all of them.
	 */
	public ArrayList<Integer> getCheckedPositions() {
		if (!hasFirstText) {
			return getRawCheckedPositions();
		}
		ArrayList<Integer> poses = new ArrayList<Integer>();
		for (int i = 1; i < labels.length; i++) {
			if (isChecked(0) || isChecked(i)) {
				poses.add(i - 1);
			}
		}
		return poses;
	}

	private boolean isChecked(int position) {
		return selectedStates.containsKey(position) && selectedStates.get(position);
	}

	/**
	 * Flips one position and reports how many are checked; with auto select, an empty selection
	 * then checks position 0.
	 */
	public void toggleItem(int position) {
		selectedStates.put(position, !isChecked(position));
		int size = getRawCheckedPositions().size();
		if (listener != null) {
			listener.onSelectionChanged(size);
		}
		if (autoSelectAll && size == 0) {
			selectedStates.put(0, true);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_essay_grid_item, null);
		}
		CompoundButton button = (CompoundButton) convertView.findViewById(R.id.tv_essay_grid_item);
		button.setText(labels[position]);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleItem(position);
			}
		});
		button.setChecked(isChecked(position));
		return convertView;
	}

	/**
	 * 选择变更回调
	 */
	public interface SelectionListener {
		void onSelectionChanged(int size);
	}
}
