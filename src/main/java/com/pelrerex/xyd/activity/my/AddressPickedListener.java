/*
 * Copies the province, city and area chosen in the address picker dialog into the three matching
 * text views of the company info screen.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.ui.component.AddressPickerDialog;

class AddressPickedListener implements AddressPickerDialog.OnAddressChooseListener {
	final SaveCompanyInfoActivity activity;

	AddressPickedListener(SaveCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAddressChosen(String province, String city, String area) {
		activity.tvProvince.setText(province);
		activity.tvCity.setText(city);
		activity.tvArea.setText(area);
	}
}
