/*
 * When the user confirms the date-time dialog, this listener formats the calendar held by util
 * into a compact key and a display string. It writes both into util's fields and shows the display
 * string in inputDate. It then sets or clears the title bar's right label by comparing the new
 * time and the guider and verifier state with the values captured at construction. timeOld,
 * guider1 and verifier1 must be non-null, since equals is called on them.
 */
package com.pelrerex.xyd.utils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.TextView;

import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class PlanTimeConfirmListener implements DialogInterface.OnClickListener {
    final DateTimePickDialogUtil util;
    @SuppressWarnings("hiding")
    private final TextView inputDate;
    @SuppressWarnings("hiding")
    private final String timeOld;
    @SuppressWarnings("hiding")
    private final TitleBar tb;
    @SuppressWarnings("hiding")
    private final String guider1;
    @SuppressWarnings("hiding")
    private final ArrayList g1;
    @SuppressWarnings("hiding")
    private final String verifier1;
    @SuppressWarnings("hiding")
    private final ArrayList v1;
    @SuppressWarnings("hiding")
    private final TextView guider;
    @SuppressWarnings("hiding")
    private final TextView verifier;
    
    /**
     * timeOld is compared with the display string, so it must use the same pattern, e.g.
     * 2024年03月05日 14时07分, or an unchanged time still counts as changed.
     */
    PlanTimeConfirmListener(DateTimePickDialogUtil util, TextView inputDate, String timeOld, TitleBar tb, String guider1, ArrayList g1, String verifier1, ArrayList v1, TextView guider, TextView verifier) {
        this.util = util;
        this.inputDate = inputDate;
        this.timeOld = timeOld;
        this.tb = tb;
        this.guider1 = guider1;
        this.g1 = g1;
        this.verifier1 = verifier1;
        this.v1 = v1;
        this.guider = guider;
        this.verifier = verifier;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The one-argument constructor uses the default locale and time zone; the Chinese
        // characters are plain literals in the pattern.
        SimpleDateFormat standFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        // The trailing 00 is literal text, so seconds are always zero: 2024-03-05 14:07 gives
        // 20240305140700.
        SimpleDateFormat keyFormat = new SimpleDateFormat("yyyyMMddHHmm00");
        // Both strings come from the same calendar instant, so the key and the shown text always
        // agree.
        this.util.compactKey = keyFormat.format(this.util.calendar.getTime());
        this.util.displayText = standFormat.format(this.util.calendar.getTime());
        // initialText receives the compact key, not the display string.
        this.util.initialText = this.util.compactKey;
        this.inputDate.setText(this.util.displayText);
        // The submit label appears when the displayed time differs from timeOld. With an unchanged
        // time, the label is cleared only if both joined lists still equal their originals and
        // both views are opaque black; otherwise it stays.
        if (!this.timeOld.equals(this.util.displayText)) {
            this.tb.setRightText("提交");
        } else if (this.guider1.equals(ListUtils.joinItems(this.g1)) && this.verifier1.equals(ListUtils.joinItems(this.v1)) && this.guider.getCurrentTextColor() == Color.parseColor("#000000") && this.verifier.getCurrentTextColor() == Color.parseColor("#000000")) {
            this.tb.setRightText("");
        } else {
            this.tb.setRightText("提交");
        }
    }
}
