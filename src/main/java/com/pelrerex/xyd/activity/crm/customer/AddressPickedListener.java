/*
 * Copies the province, city and area picked in an address picker dialog into the three matching
 * text views of the owning customer creation screen.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.AddressPickerDialog;

/**
 * UI 拆分，创建客户地址选择回调
 */
class AddressPickedListener implements AddressPickerDialog.OnAddressChooseListener {

    final CreateCustomerActivity outer;

    AddressPickedListener(CreateCustomerActivity createCustomerActivity) {
        this.outer = createCustomerActivity;
    }

    /**
     * 省份选择回调
     * @param province 省份
     * @param city  城市
     * @param area 地区
     */
    @Override
    public void onAddressChosen(String province, String city, String area) {
       // Each value goes to its own view in the order the picker passes it, replacing whatever was
       // shown before.
       outer.provinceText.setText(province);
       outer.cityText.setText(city);
       outer.areaText.setText(area);
    }
}
