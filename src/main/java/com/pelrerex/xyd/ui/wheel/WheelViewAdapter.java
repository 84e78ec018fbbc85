package com.pelrerex.xyd.ui.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * 
 * 轮子视图适配器接口
 */
public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * 
	 * 注册观察者,当数据使用此适配器更改时调用
	 * 
	 * @param observer the object that gets notified when the data set changes.
	 */
    void registerDataSetObserver(DataSetObserver observer);
      
    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     * 
     * 取消以前使用此适配器注册 通过注册DataSetObserver的观察者
     * 
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Returns the number of views available.
     * 
     * 返回可用视图的数量
     * 
     * @return the number of views available
     */
    int getItemsCount();

    /**
     * Returns view for specified position.
     * 
     * 返回指定位置的视图
     * 
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns view for empty data.
     * 
     * 返回空数据的视图
     * 
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
