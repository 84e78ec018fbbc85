/*
 * Lists instructions, one row each, showing the title, the creation date and time, a name, a
 * coloured state label, an optional check box and a follow toggle. Check state lives in
 * checkedStates, keyed by item id rather than position. toggleChecked, getCheckedIds and
 * setCheckedIds read and write that map, and getView reflects it while check mode is on. Tapping
 * the follow area disables it and posts a follow or unfollow request through the shared
 * OkHttpClientUtils. The layout, icon and position go to the listener that receives the
 * AttendResultBean. mode, fixed at construction, picks which name column shows.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.result.AttendResultBean;
import com.pelrerex.xyd.network.OkHttpClientUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class InstructListAdapter extends BaseAdapter {

	private boolean selectable;
	Context context;

	private boolean checkMode = false;
	/**
	 * Maps an item id to its check flag. An id absent from the map counts as unchecked, and flags
	 * survive reordering of the list.
	 */
	private HashMap<Long , Boolean> checkedStates = new HashMap<Long, Boolean>();
	private OkHttpClientUtils httpClient;
	/**
	 * 0 shows the executant name in the approval column; any other value shows the creator name.
	 */
	private int mode;
	List<InstructListItemInfo> items;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Also sets check mode, so check boxes follow this flag until setCheckMode changes it.
	 */
	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
		this.checkMode = selectable;
	}

	public InstructListAdapter(Context context, List<InstructListItemInfo> items,OkHttpClientUtils httpClient,int mode) {
		this.context = context;
		this.items = items;
		this.httpClient = httpClient;
		this.mode = mode;
		System.out.println("instructList size————————>" + items.size());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
	}

	/**
	 * The item comes from getItemAt, which reads index position - 1. So position 1 toggles the
	 * first item, and position 0 throws IndexOutOfBoundsException. An absent or false flag becomes
	 * true and a true flag becomes false; the list then redraws.
	 */
	public void toggleChecked(int position) {
		InstructListItemInfo itemInfo = getItemAt(position);
		if(checkedStates.containsKey(itemInfo.getId())) {
			if(checkedStates.get(itemInfo.getId())) {
				checkedStates.put(itemInfo.getId(), false);
			}else {
				checkedStates.put(itemInfo.getId(), true);
			}
		}else {
			checkedStates.put(itemInfo.getId(), true);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the checked ids as decimal strings in HashMap key order, skipping ids mapped to
	 * false.
	 */
	public ArrayList<String> getCheckedIds() {
		Iterator<Long> iterator = checkedStates.keySet().iterator();
		ArrayList<String> list = new ArrayList<String>();
		while(iterator.hasNext()) {
			Long index = iterator.next();
			if(checkedStates.get(index)) {
				list.add("" + index);
			}
		}
		return list;
	}

	/**
	 * Each string must parse as a long, or Long.valueOf throws NumberFormatException. Existing
	 * flags are kept, so this adds to the selection.
	 */
	public void setCheckedIds(ArrayList<String> list) {
		for(String s : list){
			checkedStates.put(Long.valueOf(s), true);
		}
		notifyDataSetChanged();
	}

	/**
	 * Position n returns items[n - 1].
	 */
	public InstructListItemInfo getItemAt(int position) {
		return items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		final InstructListItemInfo info = items.get(position);
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_instruct_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_instruct_type);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_instruct_time1);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_instruct_time2);
			viewHolder.approvalView = (TextView) convertView.findViewById(R.id.tv_instruct_approval);
			viewHolder.stateView = (TextView) convertView.findViewById(R.id.tv_instruct_state);
			// Captures the label's original colours once per inflated row. A state outside the
			// coloured names can then restore them on a recycled row.
			viewHolder.defaultStateColors = viewHolder.stateView.getTextColors();
			viewHolder.attendIcon = (ImageView) convertView.findViewById(R.id.iv_instruct_attend);
			viewHolder.attendLayout = (LinearLayout) convertView.findViewById(R.id.ll_instruct_attend);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_instruct);

			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(info.getTitle());
		// createTime must hold 14 digits, from year down to second. On a ParseException the date
		// and time views keep their old text, which on a recycled row is the previous item's.
		SimpleDateFormat sdf= new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;
		try {
			date = sdf.parse(info.getCreateTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
				// Calendar months are zero-based, hence the + 1. Hour and minute get a leading
				// zero below 10, so hour 9 and minute 7 show as 09时07分.
				viewHolder.dateView.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
				viewHolder.timeView.setText((hour < 10? "0" + hour : hour) + "时" + (minute < 10 ? "0" + minute : minute)+ "分");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(mode==0){
			viewHolder.approvalView.setText(info.getExecutantName());
		}else{
			viewHolder.approvalView.setText(info.getCreateName());
		}

		viewHolder.checkBox.setEnabled(true);
		//状态
		viewHolder .stateView.setText(info.getStateName());
		// Colour is set only for the listed state names. Any other state gets the layout's colour.
		if("待办".equals(info.getStateName())){
			// Pending shows red, finished shows green, and expired, cancelled or ended shows grey.
			viewHolder.stateView.setTextColor(Color.parseColor("#ff0000"));
		}else if("完成".equals(info.getStateName())){
			viewHolder.stateView.setTextColor(Color.parseColor("#85e04d"));
		}else if("过期".equals(info.getStateName())||"取消".equals(info.getStateName())||"结束".equals(info.getStateName())){
			viewHolder.stateView.setTextColor(Color.parseColor("#828282"));
		}else{
			viewHolder.stateView.setTextColor(viewHolder.defaultStateColors);
		}
		// When check mode is off, only the box is hidden and checkedStates is kept, so turning the
		// mode back on shows the earlier choices.
		if (checkMode) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			boolean isChecked = false;
			if (checkedStates.containsKey(info.getId()) && checkedStates.get(info.getId())) {
				isChecked = true;
			}
			viewHolder.checkBox.setChecked(isChecked);
		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		// An isFollow of 1 shows the attend icon; any other value shows unattend.
		if(info.getIsFollow()==1){
			viewHolder.attendIcon.setImageResource(R.drawable.attend);
		}else{
			viewHolder.attendIcon.setImageResource(R.drawable.unattend);
		}
		// A new listener is set on every bind, so a recycled row acts on its current item and
		// position.
		viewHolder.attendLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The layout is disabled before the request goes out, which blocks repeated taps
				// meanwhile. This code does not re-enable it; the layout is handed to the result
				// listener.
				if(info.getIsFollow()==0){
					viewHolder.attendLayout.setEnabled(false);
					addAttend(viewHolder.attendLayout,viewHolder.attendIcon,position);
				}else{
					viewHolder.attendLayout.setEnabled(false);
					cancelAttend(viewHolder.attendLayout,viewHolder.attendIcon, position);
				}
			}

		});

		return convertView;
	}

	protected void cancelAttend(LinearLayout attendLayout,ImageView icon,int position) {
		// Both requests send the action name followDictate and differ only by request bean type.
		// The id is read from items[position], the same index getView uses.
		long id = items.get(position).getId();
		CancelAttendRequestBean request = new CancelAttendRequestBean("followDictate", id);
		httpClient.requestPost(AttendResultBean.class, request, new InstructUnfollowListener(this, attendLayout,icon, position), null);
	}

	protected void addAttend(LinearLayout attendLayout,ImageView icon,int position){
		long id = items.get(position).getId();
		AddAttendRequestBean request = new AddAttendRequestBean("followDictate", id);
		httpClient.requestPost(AttendResultBean.class, request, new InstructFollowListener(this, attendLayout, icon, position), null);
	}

	/**
	 * Built once per inflated row and stored as its tag. defaultStateColors keeps the state
	 * label's original colours for later restoring.
	 */
	protected class ViewHolder {
		public TextView titleView;
		public TextView dateView;
		public TextView timeView;
		public TextView approvalView;
		public TextView stateView;
		public ColorStateList defaultStateColors;
		public ImageView attendIcon;
		public LinearLayout attendLayout;
		private View rootView;
		private CheckBox checkBox;

	}
}
