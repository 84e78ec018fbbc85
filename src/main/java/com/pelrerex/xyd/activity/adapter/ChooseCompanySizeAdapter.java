/*
 * Backs a single-choice list of company-size labels, drawing each row as a text label with a radio
 * button. Checked state lives in checkedMap, keyed by the row position written as a decimal
 * string, so position 3 is stored under "3". selectByValue, setItemChecked and selectPosition
 * write to it, and getView reads it on every redraw.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrerex.xyd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCompanySizeAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	/**
	 * Keys are String.valueOf(position), not labels; a missing key and false both render as
	 * unchecked.
	 */
	HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();

	
	public ChooseCompanySizeAdapter(Context context,List<String> items){
		this.context = context;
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
	
	/**
	 * Checks the first item whose label equals objVal and leaves other entries untouched, so an
	 * earlier true entry stays checked; with no match it only redraws.
	 */
	public void selectByValue(String objVal)
	{
		for (int i = 0; i < items.size(); i++) {
			if(items.get(i).equals(objVal)){
				checkedMap.put(String.valueOf(i), true);
				break;
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompanySizeViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_company_size_list_item, null);
			viewHolder = new CompanySizeViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_size_choose);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (CompanySizeViewHolder) convertView.getTag();
		}
		// Looked up on both the new and the recycled path, so the holder's radioButton is set
		// whichever branch ran.
		viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_size_choose);
		viewHolder.textView.setText(items.get(position));
		
		boolean b = false;
		if(checkedMap.containsKey(String.valueOf(position))
				&& checkedMap.get(String.valueOf(position))){
			b = true;
		}else{
			// Each drawn unchecked row gets an explicit false entry, which makes it one of the
			// keys selectPosition walks.
			checkedMap.put(String.valueOf(position), false);
		}
		viewHolder.radioButton.setChecked(b);
		return convertView;
	}
	
	static class CompanySizeViewHolder{
		TextView textView;
		RadioButton radioButton;
		
	}

	/**
	 * 方法 :根据条目的位置选择条目
	 * 参数 @param posi
	 * 参数 @param b
	 */
	public void setItemChecked(int posi, boolean b) {
		// Stores the given state for the position without redrawing; the caller refreshes the list.
		checkedMap.put(new StringBuilder(String.valueOf(posi)).toString(), b);
	}

	/**
	 * 方法 :根据系统回调的位置参数选择条目.
	 * 参数 @param which
	 * 返回值：void 
	 */
	public void selectPosition(int which) {
		// Iterates over a copy of the keys because the body writes to the map; with keys "0", "1",
		// "2" and which = 1, "1" ends true and the others false.
		for(String i : new ArrayList<String>(checkedMap.keySet()))
		{
			if(i.equals(String.valueOf(which))){
				checkedMap.put(i, true);
			}
			else{
				checkedMap.put(i, false);
			}
			checkedMap.put(new StringBuilder(String.valueOf(which)).toString(), true);
		}
		this.notifyDataSetChanged();
	}
}
