/*
 * Lists customers by name and owning salesperson in a two-text row. It also keeps single-choice
 * selection state in checkedMap, keyed by position. selectById maps a numeric customer id to a
 * row, selectPosition clears the map and checks that row, and getSelectedCustomerBundle returns
 * the checked customer's id and name. getView does not read the selection, so selecting changes no
 * drawn row.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.CustomerInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerCheckUpAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CustomerInfo> customers;
	private boolean checkable = false;
	private OnCheckUpSelectListener listener;
	private HashMap<Integer, Boolean> checkedMap;

	@Override
	public Object getItem(int position) {
		return getCustomer(position);
	}

	public CustomerCheckUpAdapter(Context context, ArrayList<CustomerInfo> customers) {
		super();
		this.context = context;
		this.customers = customers;
		checkedMap = new HashMap<Integer, Boolean>();
	}

	/**
	 * posi needs an entry in checkedMap because the Boolean is unboxed directly. After
	 * selectPosition(posi), the "cids" and "cnames" lists hold that customer's id and name; a
	 * false entry leaves both lists empty.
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

	public void setSelectListener(OnCheckUpSelectListener listener) {
		this.listener = listener;
	}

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
		// Every customer id must parse as a decimal long.
		return Long.valueOf(customers.get(arg0).getId());
	}

	public void selectById(String custID) {
		for (int i = 0; i < getCount(); i++) {
			// Compares text of the parsed id: custID "7" matches id "7", while "07" never matches.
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

		// Clearing first leaves exactly one entry, {which=true}, so repeated calls never
		// accumulate selections.
		checkedMap.clear();

		checkedMap.put(which, true);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckUpViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new CheckUpViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_check_up_item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_customer_name);
			viewHolder.belongView = (TextView) convertView.findViewById(R.id.tv_customer_belong);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CheckUpViewHolder) convertView.getTag();
		}
		CustomerInfo info = getCustomer(position);
		viewHolder.nameView.setText(info.getName());

		// TextUtils.isEmpty treats null and "" alike, and both show 公海.
		if (TextUtils.isEmpty(info.getSaleManName())) {
			viewHolder.belongView.setText("公海");
		} else {
			viewHolder.belongView.setText(info.getSaleManName());
		}

		return convertView;
	}

	public interface OnCheckUpSelectListener {
		void onSelect(String contractID);
	}

	protected class CheckUpViewHolder {
		private TextView nameView;
		private TextView belongView;
	}

}
