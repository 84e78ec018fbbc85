package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.SimpleDateFormat;

class DateTimePickDialogUtil$3 implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil this$0;
    @SuppressWarnings("hiding")
    private final String val$planType;
    @SuppressWarnings("hiding")
    private final TitleBar val$tb;
    @SuppressWarnings("hiding")
    private final TextView val$inputDateS;
    @SuppressWarnings("hiding")
    private final TextView val$inputDateE;
    
    DateTimePickDialogUtil$3(DateTimePickDialogUtil util, String planType, TitleBar tb, TextView inputDateS, TextView inputDateE) {
        this.this$0 = util;
        this.val$planType = planType;
        this.val$tb = tb;
        this.val$inputDateS = inputDateS;
        this.val$inputDateE = inputDateE;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.val$planType.equals("周计划")) {
            // Field 7 is DAY_OF_WEEK, 2 is MONTH, 4 is WEEK_OF_MONTH, 5 is DAY_OF_MONTH and 1 is
            // YEAR.
            int dayOfWeek = this.this$0.calendar.get(7);
            // The title uses the picked date, before the calendar is moved.
            this.val$tb.setTitle(new StringBuilder(String.valueOf(this.this$0.calendar.get(2) + 1)).append("月").append("第").append(this.this$0.calendar.get(4)).append("周计划").toString());
            // Moves to Monday, with Sunday counted as day 1. Wednesday (4) goes back 2 days, while
            // Sunday (1) goes forward 1 day. The shared calendar stays moved until the next date
            // change.
            this.this$0.calendar.add(7, -dayOfWeek + 2);
            SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日");
            this.this$0.displayText = standFormat.format(this.this$0.calendar.getTime());
            this.this$0.calendar.add(7, 6);
            this.this$0.rangeEndText = standFormat.format(this.this$0.calendar.getTime());
        } else if (this.val$planType.equals("月计划")) {
            this.this$0.calendar.set(5, 1);
            SimpleDateFormat standFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
            this.this$0.displayText = standFormat2.format(this.this$0.calendar.getTime());
            // The actual length of the picked month, e.g. 29 for February 2024.
            int last = this.this$0.calendar.getActualMaximum(5);
            this.this$0.calendar.set(5, last);
            this.this$0.rangeEndText = standFormat2.format(this.this$0.calendar.getTime());
            this.val$tb.setTitle(new StringBuilder(String.valueOf(this.this$0.calendar.get(1))).append("年").append(this.this$0.calendar.get(2) + 1).append("月计划").toString());
        } else if (this.val$planType.equals("年计划")) {
            this.this$0.calendar.set(2, 0);
            this.this$0.calendar.set(5, 1);
            SimpleDateFormat standFormat3 = new SimpleDateFormat("yyyy年MM月dd日");
            this.this$0.displayText = standFormat3.format(this.this$0.calendar.getTime());
            this.this$0.calendar.set(2, 11);
            this.this$0.calendar.set(5, 31);
            this.this$0.rangeEndText = standFormat3.format(this.this$0.calendar.getTime());
            this.val$tb.setTitle(new StringBuilder(String.valueOf(this.this$0.calendar.get(1))).append("年计划").toString());
        }
        // For any other planType, both fields keep their earlier values.
        this.val$inputDateS.setText(this.this$0.displayText);
        this.val$inputDateE.setText(this.this$0.rangeEndText);
    }
}
