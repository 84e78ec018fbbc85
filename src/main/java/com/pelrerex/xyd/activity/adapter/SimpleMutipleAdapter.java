/*
 * Shows one string per row with a checkbox and keeps the checked rows in a map from row index to
 * Boolean. toggleItem and checkItemsByNames write the map and refresh the list. getView,
 * getSelectedBundle, getCheckedCount and isItemChecked read it back. State is tied to indexes, not
 * to strings, so if items is changed the checks stay on the same indexes.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleMutipleAdapter extends BaseAdapter {
    /**
     * A missing key and false both mean unchecked. Keys are row indexes into items, and entries
     * are never removed.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
    private Context context;
    private List<String> items;

    public SimpleMutipleAdapter(Context paramContext, List<String> items) {
        this.context = paramContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseDayViewHolder itemView;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.adapter_choose_work_day_list_item, null);
            itemView = new ChooseDayViewHolder();
            itemView.dayText = ((TextView) convertView.findViewById(R.id.tv_day_choose));
            convertView.setTag(itemView);
        } else {
            itemView = (ChooseDayViewHolder) convertView.getTag();
        }
        itemView.checkBox = ((CheckBox) convertView
                .findViewById(R.id.rb_day_choose));
        itemView.dayText.setText(items.get(position));
        // setChecked is called in both branches, so a recycled view never keeps the previous row's
        // check mark.
        if(checkedStates.containsKey(position) && checkedStates.get(position)){
        	itemView.checkBox.setChecked(true);
        }else{
        	itemView.checkBox.setChecked(false);
        }
        return convertView;
    }


    /**
     * Walks indexes in order, so both lists come out ascending. For example, items [Mon, Tue, Wed]
     * with 0 and 2 checked gives "decribes" [Mon, Wed] and "values" ["0", "2"]. Map keys at or
     * beyond getCount are ignored.
     */
    public Bundle getSelectedBundle() {
        Bundle localBundle = new Bundle();
        ArrayList<String> describList = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        
        for (int i = 0; i < getCount(); i++) {
        	if(checkedStates.containsKey(i) && checkedStates.get(i)){
        		describList.add(items.get(i));
        		values.add(i+"");
        	}
        }
        localBundle.putStringArrayList("decribes", describList);
        localBundle.putStringArrayList("values", values);
        return localBundle;
    }
    
    public HashMap<Integer, Boolean> getCheckedStates(){
    	return checkedStates;
    	}

    /**
     * A missing or false entry becomes true, and a true entry becomes false. Either way the entry
     * stays in the map.
     */
    public void toggleItem(int position) {
        if(checkedStates.containsKey(position)&&checkedStates.get(position)){
        	checkedStates.put(position, false);
        }else{
        	checkedStates.put(position, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts only true entries. Rows toggled back off keep a false entry, which is skipped, so the
     * count can be smaller than the map size.
     */
    public int getCheckedCount() {
         if (checkedStates!= null) {
              int count = 0;
              for (Integer key: checkedStates.keySet()) {
                   if(checkedStates.get(key)){
                   count++; 
                 }
              }

              return count;
         }

              return 0;
       }

    public boolean isItemChecked(int position) {
        return checkedStates.containsKey(position) ? checkedStates
                .get(position) : false;
    }
    
    /**
     * For each name, only the first matching index is checked, and names that match nothing are
     * skipped. This only adds checks and never clears earlier ones. A null list returns without
     * refreshing.
     */
    public void checkItemsByNames(ArrayList<String> names){
    	if(names != null){
	    	for(String name : names){
	    		for(int i = 0; i < items.size(); i++){
	    			if(items.get(i).equals(name)){
	    				checkedStates.put(i, true);
	    				break;
	    			}
	    		}
	    	}
    	}else{
    		return;
    	}
    	
    	notifyDataSetChanged();
    }

    static class ChooseDayViewHolder {
        CheckBox checkBox;
        TextView dayText;
    }
}
