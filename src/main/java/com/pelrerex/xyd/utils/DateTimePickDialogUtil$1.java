package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

import java.text.SimpleDateFormat;

class DateTimePickDialogUtil$1 implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil this$0;
    @SuppressWarnings("hiding")
    private final TextView val$inputDate;
    
    DateTimePickDialogUtil$1(DateTimePickDialogUtil util, TextView inputDate) {
        this.this$0 = util;
        this.val$inputDate = inputDate;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // Rebuilt from the field calendar at click time, with its actual seconds.
        this.this$0.compactKey = keyFormat.format(this.this$0.calendar.getTime());
        this.this$0.displayText = standFormat.format(this.this$0.calendar.getTime());
        // The next initPickers call passes this 14-digit key to parseCalendar instead of the
        // earlier display text.
        this.this$0.initialText = this.this$0.compactKey;
        this.val$inputDate.setText(this.this$0.displayText);
    }
}
