package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class PlanPeriodConfirmListener implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil util;
    @SuppressWarnings("hiding")
    private final String planType;
    @SuppressWarnings("hiding")
    private final TitleBar tb;
    @SuppressWarnings("hiding")
    private final TextView inputDateS;
    @SuppressWarnings("hiding")
    private final TextView inputDateE;
    
    /**
     * util is shared with the dialog's pickers; its calendar holds the picked date when the dialog
     * is confirmed.
     */
    PlanPeriodConfirmListener(DateTimePickDialogUtil util, String planType, TitleBar tb, TextView inputDateS, TextView inputDateE) {
        this.util = util;
        this.planType = planType;
        this.tb = tb;
        this.inputDateS = inputDateS;
        this.inputDateE = inputDateE;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // planType is compared with equals on it, so it must not be null.
        if (this.planType.equals("周计划")) {
            int dayOfWeek = this.util.calendar.get(Calendar.DAY_OF_WEEK);
            // The title uses the picked date, before the calendar is moved.
            this.tb.setTitle(new StringBuilder(String.valueOf(this.util.calendar.get(Calendar.MONTH) + 1)).append("月").append("第").append(this.util.calendar.get(Calendar.WEEK_OF_MONTH)).append("周计划").toString());
            // Moves to Monday, with Sunday counted as day 1. Wednesday (4) goes back 2 days, while
            // Sunday (1) goes forward 1 day. The shared calendar stays moved until the next date
            // change.
            this.util.calendar.add(Calendar.DAY_OF_WEEK, -dayOfWeek + 2);
            SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日");
            this.util.displayText = standFormat.format(this.util.calendar.getTime());
            // Six days after Monday is the Sunday that ends the week. Calendar.add carries into
            // the next month, so Monday the 30th ends on the 5th or 6th.
            this.util.calendar.add(Calendar.DAY_OF_WEEK, 6);
            this.util.rangeEndText = standFormat.format(this.util.calendar.getTime());
        } else if (this.planType.equals("月计划")) {
            // The month start is written before the calendar moves to the month end.
            this.util.calendar.set(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat standFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
            this.util.displayText = standFormat2.format(this.util.calendar.getTime());
            // The actual length of the picked month, e.g. 29 for February 2024.
            int last = this.util.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            this.util.calendar.set(Calendar.DAY_OF_MONTH, last);
            this.util.rangeEndText = standFormat2.format(this.util.calendar.getTime());
            // The title is read after the move to the month's last day, which is still in the same
            // month and year.
            this.tb.setTitle(new StringBuilder(String.valueOf(this.util.calendar.get(Calendar.YEAR))).append("年").append(this.util.calendar.get(Calendar.MONTH) + 1).append("月计划").toString());
        } else if (this.planType.equals("年计划")) {
            // Start and end are always 1 January and 31 December of the picked year.
            this.util.calendar.set(Calendar.MONTH, Calendar.JANUARY);
            this.util.calendar.set(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat standFormat3 = new SimpleDateFormat("yyyy年MM月dd日");
            this.util.displayText = standFormat3.format(this.util.calendar.getTime());
            this.util.calendar.set(Calendar.MONTH, Calendar.DECEMBER);
            this.util.calendar.set(Calendar.DAY_OF_MONTH, 31);
            this.util.rangeEndText = standFormat3.format(this.util.calendar.getTime());
            // In both the month and year cases, the shared calendar is left at the range end.
            this.tb.setTitle(new StringBuilder(String.valueOf(this.util.calendar.get(Calendar.YEAR))).append("年计划").toString());
        }
        // For any other planType, both fields keep their earlier values.
        this.inputDateS.setText(this.util.displayText);
        // Both fields are set from util, so an unknown planType shows whatever util already held.
        this.inputDateE.setText(this.util.rangeEndText);
    }
}
