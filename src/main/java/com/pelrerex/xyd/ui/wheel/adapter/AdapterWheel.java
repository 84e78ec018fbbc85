package com.pelrerex.xyd.ui.wheel.adapter;

import android.content.Context;

import com.pelrerex.xyd.ui.wheel.WheelAdapter;

/**
 * Exposes a WheelAdapter as a text wheel adapter. The count and item text are forwarded unchanged,
 * so the wrapped adapter must be non-null.
 */
public class AdapterWheel extends AbstractWheelTextAdapter {

	// Items
	private WheelAdapter adapter;

	/**
	 * Constructor
	 * @param context the current context
	 * @param adapter the wheel adapter
	 */
	public AdapterWheel(Context context, WheelAdapter adapter) {
		super(context);
		
		this.adapter = adapter;
	}

    /**
     * Gets wheel adapter
     * @return the adapter
     */
    public WheelAdapter getAdapter() {
        return adapter;
    }

	@Override
    public int getItemsCount() {
        return adapter.getItemsCount();
    }
    
    @Override
    protected CharSequence getItemText(int index) {
        return adapter.getItem(index);
    }
}
