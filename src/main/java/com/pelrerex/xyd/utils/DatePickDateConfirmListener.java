/*
 * When the dialog button is pressed, copies the util's dateText into the target TextView; dateText
 * holds whatever initDatePicker or the latest onDateChanged last formatted.
 */
package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

class DatePickDateConfirmListener implements DialogInterface.OnClickListener {
    final DatePickDialogUtil util;
    @SuppressWarnings("hiding")
    private final TextView inputDate;
    
    DatePickDateConfirmListener(DatePickDialogUtil util, TextView inputDate) {
        this.util = util;
        this.inputDate = inputDate;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.inputDate.setText(this.util.dateText);
    }
}
