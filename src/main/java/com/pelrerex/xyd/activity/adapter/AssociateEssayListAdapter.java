/*
 * Shows essays with a checkbox each and tracks which ids are checked and which are locked.
 * checkedIds holds a flag per essay id, flipped by toggleChecked or seeded by checkIds. lockedIds,
 * seeded by lockIds, forces rows to show checked and disabled. getCheckedItems and getCheckedIds
 * read the map back, and every method that changes a map calls notifyDataSetChanged so the rows
 * redraw from the maps.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.EssayItemInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AssociateEssayListAdapter extends BaseAdapter {
	Context context;
	List<EssayItemInfo> items;
	private EssayItemInfo currentItem;
	/**
	 * A false entry means unchecked, the same as no entry; an entry stays in the map after it is
	 * toggled off.
	 */
	HashMap<Long, Boolean> checkedIds = new HashMap<Long,Boolean>();
	/**
	 * The values are never read; only the presence of a key marks a row as locked.
	 */
	private HashMap<Long,Boolean> lockedIds = new HashMap<Long,Boolean>();
	
	public AssociateEssayListAdapter(Context context,List<EssayItemInfo> items) {
		this.context = context;
		this.items = items;
		// Debug print of the list size to standard output.
		System.out.println("essayList size————————>"+items.size());
	}
	@Override
	public int getCount() {
		return items.size();
	}
	
	/*
	 * 切换状态
	 */
	public void toggleChecked(int position) {
		EssayItemInfo item = (EssayItemInfo) getItem(position);
		
		// An absent id becomes true; otherwise the stored flag is inverted. For example, an id
		// toggled twice ends false but stays in the map.
		if (checkedIds.containsKey(item.getId())) {
			if(checkedIds.get(item.getId())){
				checkedIds.put(item.getId(), false);
			}else{
				checkedIds.put(item.getId(), true);
			}		
		}else{	
			checkedIds.put(item.getId(), true);
		}
		notifyDataSetChanged();
	}
	
	/*
	 * 获取选中的对象
	 */
	public List<EssayItemInfo> getCheckedItems(){
		List<EssayItemInfo> result = new ArrayList<EssayItemInfo>();
		// The result follows HashMap iteration order, not list order; checked ids with no matching
		// item add nothing.
		for (Long id : checkedIds.keySet()) {
			if (checkedIds.get(id)) {
				for (int i = 0; i < items.size(); i++) {
					if(id == items.get(i).getId()){
						result.add(items.get(i));
					}
				}
			}
		}
		return result;
	}
	
	/*
	 * 获取选中的id
	 */
	public ArrayList<String> getCheckedIds() {
        // Unlike getCheckedItems, this returns every true id, including ids not present in items,
        // such as ones seeded by checkIds.
        Iterator it = checkedIds.keySet().iterator(); 
        ArrayList<String> result = new ArrayList<String>();
        while(it.hasNext()){  
        
         Long key = (Long) it.next();
         if (checkedIds.get(key)) {
        	 result.add(""+key);
		}
        } 
        return result;
	}
	
	/*
	 * 初始化已选中的id
	 */
	public void checkIds(ArrayList<String> list) {
		for (String item : list) {
			// Ids must be decimal numbers, or Long.valueOf throws NumberFormatException; existing
			// entries are overwritten with true.
			checkedIds.put(Long.valueOf(item), true);
		}
		notifyDataSetChanged();
	}
	
	/*
	 * 初始化不可变更状态的id
	 */
	public void lockIds(ArrayList<String> list) {
		for (String item : list) {
			lockedIds.put(Long.valueOf(item), true);
		}
		notifyDataSetChanged();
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
		currentItem = items.get(position);
		EssayViewHolder holder;//事项列表
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_associate_essay_list_item, null);
			holder = new EssayViewHolder();
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_essay);
			holder.dateView = (TextView)convertView.findViewById(R.id.tv_essay_time1);
			holder.timeView = (TextView)convertView.findViewById(R.id.tv_essay_time2);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_essay_cotent);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.associate_essay_checkBox);
			convertView.setTag(holder);
		} else {
			//从转变的view中取出TextView并显示数据
			holder = (EssayViewHolder)convertView.getTag();
		}
		holder.nameView.setText(currentItem.getSenceName());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date creatDate;
		try {
			creatDate = sdf.parse(currentItem.getCreateTime());
			Calendar createDate = Calendar.getInstance();
			createDate.setTime(creatDate);
			int hour = createDate.get(Calendar.HOUR_OF_DAY);
			int minute = createDate.get(Calendar.MINUTE);
			String hourText = hour < 10 ? "0" + hour : String.valueOf(hour);
			String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
			int month = createDate.get(Calendar.MONTH) + 1;
			int day = createDate.get(Calendar.DATE);
			holder.dateView.setText(month + "月" + day + "日");
			holder.timeView.setText(hourText + "时" + minuteText + "分");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Empty content shows a grey placeholder ("no text content") and other content shows
		// black, so a recycled row always has both its text and its colour reset.
		if(TextUtils.isEmpty(currentItem.getContent())) {
			holder.contentView.setText("无文字内容");
			holder.contentView.setTextColor(context.getResources().getColor(R.color.grey_828282));
		} else {
			holder.contentView.setText(currentItem.getContent());
			holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.checkBox.setVisibility(View.VISIBLE);
		
		//选中状态从已记录的选中id中读取
		boolean status;
		// Missing and false entries both mean unchecked.
		if (checkedIds.containsKey(currentItem.getId())) {
			if(checkedIds.get(currentItem.getId())){
				status = true;
			}else{
				status = false;
			}		
		}else{
			status = false;
		}
		// The new listener is attached before setChecked; a locked row has it removed again. setChecked notifies the current listener
		// when the state changes, so a recycled checkbox reports this row's position, not the old
		// one.
		holder.checkBox.setOnCheckedChangeListener(new AssociateEssayCheckListener(AssociateEssayListAdapter.this, position));
		// Locked ids show checked even if checkedIds holds false, and the user cannot toggle the
		// disabled box.
		if (lockedIds.containsKey(currentItem.getId())) {
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
		} else {
			// Re-enables the box because a recycled view may come from a locked row.
			holder.checkBox.setEnabled(true);
			holder.checkBox.setChecked(status);
		}
		return convertView;
	}
	public class EssayViewHolder {
		public TextView nameView;
		public TextView dateView;
		public TextView timeView;
		public TextView contentView;
		public CheckBox checkBox;
	}
}
