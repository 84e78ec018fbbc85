/*
 * Backs a multi-choice list of profession labels, each row a text label with a check box.
 * checkedMap holds the state per Integer position. toggleItem flips an entry, getView shows it on
 * each redraw, and getSelectedBundle turns the checked positions into a display string and a value
 * string. getCheckedMap returns the live map, so outside code can change it directly.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrerex.xyd.R;

import java.util.HashMap;
import java.util.List;

public class ChooseProfessionAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	
	public ChooseProfessionAdapter(Context context,List<String> items){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProfessionViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_profession_list_item, null);
			viewHolder = new ProfessionViewHolder();
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_profession_choose);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ProfessionViewHolder) convertView.getTag();
		}
		viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_profession_choose);
		viewHolder.textView.setText(items.get(position));

		if(checkedMap.containsKey(position)
				&& checkedMap.get(position)){
			viewHolder.checkBox.setChecked(true);
		}else{
			viewHolder.checkBox.setChecked(false);
		}
		return convertView;
	}
	
	/**
	 * Walks positions in list order; with items A, B, C and positions 0 and 2 checked, "decribes"
	 * is "A、C" and "value" is "0,2", and with nothing checked both are empty strings.
	 */
	public Bundle getSelectedBundle(){
		Bundle bundle = new Bundle();
		StringBuilder describesStr = new StringBuilder();
		StringBuilder valuesStr = new StringBuilder();
		for (int i = 0; i < items.size(); i++) 
		{
			if(checkedMap.containsKey(i) 
					&& checkedMap.get(i)){
				// A separator is added only before the second and later entries, so neither string
				// ends with one.
				if(describesStr.toString().length() > 0){
					describesStr.append("、");
				}
				describesStr.append(items.get(i));
				if(valuesStr.toString().length() > 0){
					valuesStr.append(",");
				}
				valuesStr.append(i);
			}
		}
		System.out.println("profession valuesStr----->" + valuesStr.toString());
		
		// Readers must use these exact keys, "decribes" and "value", which differ from
		// ChooseWorkDayAdapter's.
		bundle.putString("decribes", describesStr.toString());
		bundle.putString("value", valuesStr.toString());
		
		return bundle;
	}
	
	public HashMap<Integer, Boolean> getCheckedMap(){
		return checkedMap;
	}
	
	/**
	 * A missing entry counts as unchecked, so the first toggle of a position sets it true.
	 */
	public void toggleItem(int position){
		if(checkedMap.containsKey(position) && checkedMap.get(position)){
			checkedMap.put(position, false);
		}else{
			checkedMap.put(position, true);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Flips the same way as toggleItem(int), but the check argument is not read and no redraw is
	 * requested, so the caller must refresh the list.
	 */
	public void toggleItem(int position, boolean check){
		if(checkedMap.containsKey(position) && checkedMap.get(position)){
			checkedMap.put(position, false);
		}else{
			checkedMap.put(position, true);
		}
	}
	
	static class ProfessionViewHolder{
		TextView textView;
		CheckBox checkBox;
		
	}

}
