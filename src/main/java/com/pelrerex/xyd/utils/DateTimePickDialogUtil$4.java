package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimePickDialogUtil$4 implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil this$0;
    @SuppressWarnings("hiding")
    private final TextView val$inputDate;
    
    DateTimePickDialogUtil$4(DateTimePickDialogUtil util, TextView inputDate) {
        this.this$0 = util;
        this.val$inputDate = inputDate;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Copies the date-only text from initDatePicker or the last date change; the calendar is
        // not read.
        this.val$inputDate.setText(this.this$0.displayText);
    }
}
