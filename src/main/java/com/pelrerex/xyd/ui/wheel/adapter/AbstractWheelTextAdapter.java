/*
 * Base of the wheel adapters that show text. Subclasses give the count and getItemText. Each item
 * is a centred, single-line TextView, reused when WheelView passes back one it got before.
 * Data-set observers are only registered and unregistered here; WheelView registers its own
 * through setViewAdapter.
 */
package com.pelrerex.xyd.ui.wheel.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the text wheel adapters: each item is a centred TextView showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** Text size of an item, in sp. */
	public static final int DEFAULT_TEXT_SIZE = 18;
	public static final int DEFAULT_TEXT_COLOR = 0xFF333333;

	protected Context context;
	private final DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** The text of the item at index. */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// WheelView skips a null view when drawing, so out-of-range indexes draw nothing.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Any TextView passed in is reused and only its text is replaced.
		TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
		CharSequence text = getItemText(index);
		// Null text is shown as an empty row instead of being passed to setText.
		view.setText(text == null ? "" : text);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	private TextView newTextView() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setSingleLine(true);
		// The 8dp top and bottom padding, with the text size, sets the height WheelView measures
		// for item 0.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				context.getResources().getDisplayMetrics());
		view.setPadding(0, padding, 0, padding);
		return view;
	}
}
