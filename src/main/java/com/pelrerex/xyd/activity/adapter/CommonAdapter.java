package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrerex.xyd.ui.holder.HeaderViewHolder;

import java.util.List;

/**
 * List/grid adapter over mDatas whose rows are inflated from one layout and bound through a
 * HeaderViewHolder kept as the row's tag. Subclasses bind a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder = HeaderViewHolder.get(mContext, convertView, parent, mItemLayoutId);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(HeaderViewHolder holder, T t, int position);
}
