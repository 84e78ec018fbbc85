/*
 * Shows company rows (organisation name, creator name and mobile, and a radio button) and tracks
 * the chosen row in a map keyed by the position's decimal string. Binding a row records false for
 * it unless it is already true. selectPosition marks one position true; if that position was
 * already recorded, it also sets every other recorded position false before redrawing.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.CompanyInfo;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 选择公司实体
 *
 */
public class ChooseCompanyAdapter extends BaseAdapter {

	private List<CompanyInfo> companies;
	private Context context;
	/**
	 * Keys are the position as a string, for example "3". getView uses String.valueOf(position)
	 * and selectPosition uses position + "", which give the same text.
	 */
	HashMap<String, Boolean> checkedStates = new HashMap<String, Boolean>();

	public ChooseCompanyAdapter(Context context,
			List<CompanyInfo> verifyUsers) {
		this.context = context;
		this.companies = verifyUsers;
	}

	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CompanyInfo info = companies.get(position);
		CompanyViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_choose_company_list_item, null);
			holder = new CompanyViewHolder();

			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_company_choose);
			holder.personText = (TextView) convertView
					.findViewById(R.id.tv_choose_person);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_choose_phone);

			convertView.setTag(holder);
		} else {

			holder = (CompanyViewHolder) convertView.getTag();
		}
		// The radio button is looked up again on every bind rather than cached with the other
		// views.
		holder.radioButton = (RadioButton) convertView
				.findViewById(R.id.rb_company_choose);

		// An empty value or the literal text "null" is shown as a blank, here and in the two
		// fields below.
		holder.nameText.setText(TextUtils.isEmpty(info.getOrgName())||info.getOrgName().equals("null") ? "" : info
				.getOrgName());

		holder.personText.setText(TextUtils.isEmpty(info.getCreaterName())||info.getCreaterName().equals("null") ? "" : info
				.getCreaterName());

		holder.phoneText.setText(TextUtils.isEmpty(info.getCreaterMobile())||info.getCreaterMobile().equals("null") ? "" : info
				.getCreaterMobile());

		if (checkedStates.containsKey(String.valueOf(position))
				&& checkedStates.get(String.valueOf(position)) == true) {
			holder.radioButton.setChecked(true);
		} else {
			// Writing false gives every displayed row a key, which is what lets selectPosition
			// find and clear it later.
			checkedStates.put(String.valueOf(position), false);
			holder.radioButton.setChecked(false);
		}

		return convertView;
	}

	public void selectPosition(int position) {
		// A position that was never bound has no key, so it is set true without clearing the
		// others. Example: once rows 0 to 2 are shown, keys "0", "1" and "2" are false;
		// selectPosition(1) sets "1" true and the others false, and calling it again leaves "1"
		// true.
		if (!checkedStates.containsKey(position + "")) {
			checkedStates.put(position + "", true);
		} else {
			for (String mPosition : checkedStates.keySet()) {
				if (mPosition.equals(position + "")) {
					checkedStates.put(mPosition, true);
				} else {
					checkedStates.put(mPosition, false);
				}
			}
		}
		notifyDataSetChanged();
	}

	static class CompanyViewHolder {
		TextView nameText;
		TextView personText;
		TextView phoneText;
		RadioButton radioButton;
	}
}
