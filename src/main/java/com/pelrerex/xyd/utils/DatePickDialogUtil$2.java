package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

class DatePickDialogUtil$2 implements DialogInterface.OnClickListener {
    final DatePickDialogUtil this$0;
    @SuppressWarnings("hiding")
    private final TextView val$inputDate;
    
    DatePickDialogUtil$2(DatePickDialogUtil util, TextView inputDate) {
        this.this$0 = util;
        this.val$inputDate = inputDate;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Shows the date-only text from initDatePicker or the last date change; nothing is
        // recomputed here.
        this.val$inputDate.setText(this.this$0.dateText);
    }
}
