/*
 * Serves an array to the wheel as text: the item count is the array length, getItemText renders
 * each element as a CharSequence, and getCurrentItemObject returns the element itself.
 */
package com.pelrerex.xyd.ui.wheel.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	// items
	private T items[];

	/**
	 * Constructor
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);

		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indices outside 0 to length-1 give null.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}

    public Object getCurrentItemObject(int index) {
        return items[index];
    }

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
