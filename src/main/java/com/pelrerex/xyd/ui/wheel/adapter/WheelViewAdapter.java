package com.pelrerex.xyd.ui.wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public abstract int getItemsCount();
    
    /**
     * Returns view to put at current wheel's position.
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the wheel parent
     * @return item view
     */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Returns view for empty space at current wheel's position.
     * @param convertView the old empty view to reuse if possible
     * @param parent the wheel parent
     * @return empty item view
     */
    public abstract View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Registers an observer to receive messages from this adapter.
     * @param wheelObserver the observer
     */
    public abstract void registerDataSetObserver(DataSetObserver wheelObserver);
    
    /**
     * Unregisters an observer previously registered with registerDataSetObserver.
     * @param wheelObserver the observer
     */
    public abstract void unregisterDataSetObserver(DataSetObserver wheelObserver);

}
