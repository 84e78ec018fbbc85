package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class DateTimePickDialogUtil$2 implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil this$0;
    @SuppressWarnings("hiding")
    private final TextView val$inputDate;
    @SuppressWarnings("hiding")
    private final String val$timeOld;
    @SuppressWarnings("hiding")
    private final TitleBar val$tb;
    @SuppressWarnings("hiding")
    private final String val$guider1;
    @SuppressWarnings("hiding")
    private final ArrayList val$g1;
    @SuppressWarnings("hiding")
    private final String val$verifier1;
    @SuppressWarnings("hiding")
    private final ArrayList val$v1;
    @SuppressWarnings("hiding")
    private final TextView val$guider;
    @SuppressWarnings("hiding")
    private final TextView val$verifier;
    
    DateTimePickDialogUtil$2(DateTimePickDialogUtil util, TextView inputDate, String timeOld, TitleBar tb, String guider1, ArrayList g1, String verifier1, ArrayList v1, TextView guider, TextView verifier) {
        this.this$0 = util;
        this.val$inputDate = inputDate;
        this.val$timeOld = timeOld;
        this.val$tb = tb;
        this.val$guider1 = guider1;
        this.val$g1 = g1;
        this.val$verifier1 = verifier1;
        this.val$v1 = v1;
        this.val$guider = guider;
        this.val$verifier = verifier;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        // The trailing 00 is literal text, so seconds are always zero: 2024-03-05 14:07 gives
        // 20240305140700.
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMddHHmm00");
        this.this$0.compactKey = keyFormat.format(this.this$0.calendar.getTime());
        this.this$0.displayText = standFormat.format(this.this$0.calendar.getTime());
        this.this$0.initialText = this.this$0.compactKey;
        this.val$inputDate.setText(this.this$0.displayText);
        // The submit label appears when the displayed time differs from timeOld. With an unchanged
        // time, the label is cleared only if both joined lists still equal their originals and
        // both views are opaque black; otherwise it stays.
        if (!this.val$timeOld.equals(this.this$0.displayText)) {
            this.val$tb.setRightText("提交");
        } else if (this.val$guider1.equals(ListUtils.joinItems(this.val$g1)) && this.val$verifier1.equals(ListUtils.joinItems(this.val$v1)) && this.val$guider.getCurrentTextColor() == Color.parseColor("#000000") && this.val$verifier.getCurrentTextColor() == Color.parseColor("#000000")) {
            this.val$tb.setRightText("");
        } else {
            this.val$tb.setRightText("提交");
        }
    }
}
