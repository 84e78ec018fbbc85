/*
 * Receives the province, city and district picked in an AddressPickerDialog and writes them
 * straight into the three address text views of a CustomerDetailActivity, replacing whatever the
 * detail response had put there.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.AddressPickerDialog;

class AddressPickedListener2 implements
		AddressPickerDialog.OnAddressChooseListener {
	final CustomerDetailActivity activity;

	AddressPickedListener2(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressChosen(String province, String city, String district) {
		activity.provinceText.setText(province);
		activity.cityText.setText(city);
		activity.areaText.setText(district);
	}
}
