/*
 * Stores a birthday picked in the date popup on the contact creation screen and shows the date in
 * the birthday field.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.ChooseBirthDayPopupWindow;

/**
 * UI拆分:联系人创建时，生日选择处理
 */
class BirthDayPickedListener implements ChooseBirthDayPopupWindow.OnDateChooseListener {

    final CustomerContactCreateActivity outer;

    BirthDayPickedListener(CustomerContactCreateActivity customerContactCreateActivity) {
        this.outer = customerContactCreateActivity;
    }

    /**
     * 日期选择处理
     */
    @Override
    public void onDateChoose(String date, String dateId) {
        // birthdayCode takes the id and birthday takes the display text; both are set before the
        // view is updated.
        outer.birthdayCode = dateId;
        outer.birthday = date;
        outer.birthDayText.setText(outer.birthday);
    }
}
