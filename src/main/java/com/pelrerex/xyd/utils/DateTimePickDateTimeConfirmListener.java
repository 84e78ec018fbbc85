/*
 * On confirm, formats the util's calendar into compactKey (yyyyMMddHHmmss) and displayText, then
 * shows displayText in the TextView; formatting here covers a confirm with no picker change, when
 * the strings may not match calendar.
 */
package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

import java.text.SimpleDateFormat;

class DateTimePickDateTimeConfirmListener implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil util;
    @SuppressWarnings("hiding")
    private final TextView inputDate;
    
    DateTimePickDateTimeConfirmListener(DateTimePickDialogUtil util, TextView inputDate) {
        this.util = util;
        this.inputDate = inputDate;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        this.util.compactKey = keyFormat.format(this.util.calendar.getTime());
        this.util.displayText = standFormat.format(this.util.calendar.getTime());
        // A later show method then seeds its pickers by passing this key to parseCalendar.
        this.util.initialText = this.util.compactKey;
        this.inputDate.setText(this.util.displayText);
    }
}
