/*
 * Copies the province, city and area chosen in the address picker into the matching text views of
 * the contact creation screen, in the order the picker passes them.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.AddressPickerDialog;

/**
 * UI拆分:联系人地区选择处理
 */
class ContactAddressPickedListener implements AddressPickerDialog.OnAddressChooseListener {

    final CustomerContactCreateActivity outer;

    ContactAddressPickedListener(CustomerContactCreateActivity customerContactCreateActivity) {
        this.outer = customerContactCreateActivity;
    }

    @Override
    public void onAddressChosen(String province, String city, String area) {
        outer.provinceText.setText(province);
        outer.cityText.setText(city);
        outer.areaText.setText(area);
    }
}
