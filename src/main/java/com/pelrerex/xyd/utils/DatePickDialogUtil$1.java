package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

class DatePickDialogUtil$1 implements DialogInterface.OnClickListener {
    final DatePickDialogUtil this$0;
    @SuppressWarnings("hiding")
    private final TextView val$inputDate;
    
    DatePickDialogUtil$1(DatePickDialogUtil util, TextView inputDate) {
        this.this$0 = util;
        this.val$inputDate = inputDate;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Copies the text as last set by the picker listeners; nothing is recomputed on click.
        this.val$inputDate.setText(this.this$0.dateText);
    }
}
