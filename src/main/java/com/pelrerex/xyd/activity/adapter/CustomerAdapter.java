/*
 * Lists customers with mobile, name, days count, level and owning salesperson, and can show a
 * check box per row for picking one customer. Selection lives in checkedMap, keyed by position.
 * selectPosition clears it and checks one row, selectById finds the row whose numeric id matches,
 * and getSelectedCustomerBundle reads it back. setCheckable shows or hides the check column. When
 * it is off, the adapter's long-click handler passes the pressed customer's id to the
 * OnSelectListener.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.CustomerInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerAdapter extends BaseAdapter implements AdapterView.OnItemLongClickListener {

	private Context context;
	private ArrayList<CustomerInfo> customers;
	private boolean checkable = false;
	private OnSelectListener listener;
	private HashMap<Integer, Boolean> checkedMap;

	@Override
	public Object getItem(int position) {
		return getCustomer(position);
	}

	public CustomerAdapter(Context context, ArrayList<CustomerInfo> customers) {
		super();
		this.context = context;
		this.customers = customers;
		checkedMap = new HashMap<Integer, Boolean>();
	}

	/**
	 * posi must have an entry in checkedMap, as selectPosition leaves, because the stored Boolean
	 * is unboxed directly; if it is false, both lists are empty.
	 */
	public Bundle getSelectedCustomerBundle(int posi) {
		Bundle b = new Bundle();

		checkedMap.keySet().iterator();

		ArrayList<String> c_ids = new ArrayList<String>();
		ArrayList<String> c_names = new ArrayList<String>();

		if (checkedMap.get(posi)) {
			c_ids.add(customers.get(posi).getId());
			c_names.add(customers.get(posi).getName());
		}

		// "cids" and "cnames" are parallel lists, so index 0 of each belongs to the same customer.
		b.putStringArrayList("cids", c_ids);
		b.putStringArrayList("cnames", c_names);
		return b;
	}

	public HashMap<Integer, Boolean> getCheckedMap() {
		return checkedMap;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void setSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Neither redraws nor clears checkedMap, so the caller must refresh, and old positions now
	 * refer to rows of the new list.
	 */
	public void setCustomers(ArrayList<CustomerInfo> customers) {
		this.customers = customers;
	}

	@Override
	public int getCount() {
		return customers.size();
	}

	public CustomerInfo getCustomer(int arg0) {
		return customers.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Long.valueOf parses the id string, so every id must be decimal; anything else throws
		// NumberFormatException.
		return Long.valueOf(customers.get(arg0).getId());
	}

	public void selectById(String custID) {
		for (int i = 0; i < getCount(); i++) {
			// Compares the parsed id as text, so custID "42" matches id "42" but "042" matches
			// nothing, because the parsed value prints as 42.
			if (new StringBuilder(String.valueOf(getItemId(i))).toString().equals(custID)) {
				selectPosition(i);
				break;
			}
		}
	}

	/**
	 * 方法 :根据系统回调的位置参数选择条目.
	 * 参数 @param which
	 * 返回值：void 
	 */
	public void selectPosition(int which) {
		checkedMap.keySet().iterator();

		// Clearing first keeps at most one checked row: after selectPosition(2) the map is
		// {2=true}.
		checkedMap.clear();

		checkedMap.put(which, true);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CustomerViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new CustomerViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_item, null);
			viewHolder.contactsView = (TextView) convertView.findViewById(R.id.tv_customer_contacts);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_customer_name);
			viewHolder.outTrackDayView = (TextView) convertView.findViewById(R.id.tv_outTrackDay);
			viewHolder.levelView = (TextView) convertView.findViewById(R.id.tv_customer_level);
			viewHolder.belongView = (TextView) convertView.findViewById(R.id.tv_customer_belong);
			viewHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.linear_choose_customer_check);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_choose_customer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CustomerViewHolder) convertView.getTag();
		}

		// GONE removes the check column's space outside choose mode.
		if (checkable) {
			viewHolder.checkLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkLayout.setVisibility(View.GONE);
		}

		CustomerInfo info = getCustomer(position);
		viewHolder.contactsView.setText(info.getMobile());
		viewHolder.nameView.setText(info.getName());

		if (info.getOutTrackDay() != null) {
			// The day count gets the 天 suffix, so 5 becomes "5天".
			viewHolder.outTrackDayView.setText(new StringBuilder(String.valueOf(info.getOutTrackDay())).append("天").toString());
		} else {
			viewHolder.outTrackDayView.setText("");
		}
		
		// An empty salesperson name shows 公海 and blanks the day count even if it was set just
		// above.
		if(TextUtils.isEmpty(info.getSaleManName()))
		{
			viewHolder.belongView.setText("公海");
			viewHolder.outTrackDayView.setText("");
		}else{
			viewHolder.belongView.setText(info.getSaleManName());
		}
		

		// A salesman value of "-1" hides the level.
		if ("-1".equals(info.getSaleMan())) {
			viewHolder.levelView.setText("");
		} else {
			viewHolder.levelView.setText(info.getLevelValue());
		}

		if (checkedMap.containsKey(position) && checkedMap.get(position)) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		return convertView;
	}

	/** A long press on a row of the list (not in choose mode) hands the customer's id to the select listener. */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position includes header views, so the header count is subtracted; with one header,
		// position 1 is customer 0. The cast requires the parent to be a ListView.
		int row = position - ((android.widget.ListView) parent).getHeaderViewsCount();
		// Returning false leaves the press unhandled in choose mode, without a listener, or on
		// header and footer rows.
		if (checkable || listener == null || row < 0 || row >= getCount()) {
			return false;
		}
		listener.onSelect(getCustomer(row).getId());
		return true;
	}

	public interface OnSelectListener {
		void onSelect(String contractID);
	}

	protected class CustomerViewHolder {
		private TextView contactsView;
		private TextView nameView;
		private TextView outTrackDayView;
		private TextView levelView;
		private TextView belongView;
		private LinearLayout checkLayout;
		private CheckBox checkBox;

	}

}
