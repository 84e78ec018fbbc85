/*
 * Dialog button listener: on a tap it copies the DatePickDialogUtil's date text into the given
 * TextView, whichever button was pressed.
 */
package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

class DatePickDateTimeConfirmListener implements DialogInterface.OnClickListener {
    final DatePickDialogUtil util;
    @SuppressWarnings("hiding")
    private final TextView inputDate;
    
    DatePickDateTimeConfirmListener(DatePickDialogUtil util, TextView inputDate) {
        this.util = util;
        this.inputDate = inputDate;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is read when the button is tapped, not when the listener is built.
        this.inputDate.setText(this.util.dateText);
    }
}
