/*
 * Shows a bottom popup with a date picker capped at today and a confirm button added under it. On
 * confirm, the chosen day goes to the listener in two formats and the popup closes. The
 * constructor inflates common_datetime, hides its time picker, seeds the picker from the given
 * code or today, and configures the window. show then anchors it at the bottom of the window.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelrerex.xyd.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @ClassName: ChooseBirthDayPopupWindow
 * @Description: 生日选择弹窗，从底部弹出一个日期选择器，点确定后回调
 *               "yyyy年MM月dd日" 和 "yyyyMMdd" 两种写法的日期
 */
public class ChooseBirthDayPopupWindow extends PopupWindow {

    public interface OnDateChooseListener {
        void onDateChoose(String date, String dateId);
    }

    private DatePicker datePicker;
    private OnDateChooseListener onDateChooseListener;

    /**
     * @param birthdayCode the birthday as yyyyMMdd to start from; empty or unparsable starts from
     *                     today
     */
    public ChooseBirthDayPopupWindow(Activity context, String birthdayCode) {
        super(context);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.common_datetime, null);
        datePicker = (DatePicker) view.findViewById(R.id.datepicker);
        view.findViewById(R.id.timepicker).setVisibility(View.GONE);

        Calendar calendar = Calendar.getInstance();
        // The maximum is taken from the current time before calendar is moved to the birthday, so
        // no day after today can be picked.
        datePicker.setMaxDate(calendar.getTimeInMillis());
        if (!TextUtils.isEmpty(birthdayCode)) {
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls
                // into the next month instead of throwing.
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(birthdayCode));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // DatePicker months are 0-based like Calendar.MONTH, so the values pass straight through.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        Button confirmButton = new Button(context);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                // clear() drops the time of day, so the formatted strings depend only on the
                // picker's year, month and day.
                chosen.clear();
                chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (onDateChooseListener != null) {
                    // The first string is the display form with 年, 月 and 日 and a two-digit month
                    // and day; the second is the eight-digit yyyyMMdd code that the constructor
                    // accepts back.
                    onDateChooseListener.onDateChoose(
                            new SimpleDateFormat("yyyy年MM月dd日").format(chosen.getTime()),
                            new SimpleDateFormat("yyyyMMdd").format(chosen.getTime()));
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        view.addView(confirmButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives key events, which lets the back key close it together
        // with the background set below.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for a touch outside or the back key to dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnDateChooseListener(OnDateChooseListener onDateChooseListener) {
        this.onDateChooseListener = onDateChooseListener;
    }

    /**
     * Shows the popup at the bottom of the window that holds parent.
     */
    public void show(View parent) {
        // Both offsets are 0, so the full-width popup sits on the bottom edge.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
