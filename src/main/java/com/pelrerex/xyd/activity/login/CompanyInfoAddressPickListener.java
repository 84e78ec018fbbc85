/*
 * Copies an address chosen in the picker dialog into the province, city and area views of the
 * registration-details screen; its body matches CompanyInfoAddressListener line for line.
 */
package com.pelrerex.xyd.activity.login;

import com.pelrerex.xyd.ui.component.AddressPickerDialog;

class CompanyInfoAddressPickListener implements AddressPickerDialog.OnAddressChooseListener {

	CompanyInfoAddressPickListener(CompanyInfoRegistActivity activity){
		this.activity = activity;
	}
	
	final CompanyInfoRegistActivity activity;
	
	@Override
	public void onAddressChosen(String province, String city, String area) {
		activity.provinceView.setText(province);
		activity.cityView.setText(city);
		activity.areaView.setText(area);
	}

	
}
