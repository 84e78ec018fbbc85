/*
 * Receives the province, city and area picked in the address dialog and writes each into its
 * matching text view on the registration-details screen.
 */
package com.pelrerex.xyd.activity.login;

import com.pelrerex.xyd.ui.component.AddressPickerDialog;

class CompanyInfoAddressListener implements AddressPickerDialog.OnAddressChooseListener {

	CompanyInfoAddressListener(CompanyInfoRegistActivity activity){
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
