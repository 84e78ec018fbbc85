/*
 * Builds its grid of TextViews once in init and afterwards only refills them. fillDays walks 42
 * consecutive days from the grid's first Sunday and writes each cell's number, text color,
 * background and yyyy-MM-dd string into dayDates, which the cell's click listener reads.
 * showCalendar normalizes year and month through Calendar, refills the grid and notifies the
 * date-changed listener. lastMonth and nextMonth pass it an out-of-range month and rely on that
 * normalizing.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Describe:  月历控件。一行星期标题加 6 行 7 列的日期格，从本月 1 日所在周的周日排起，
 * 前后补上上月、下月的日期。月份对外都从 1 开始。
 * Day backgrounds are kept by date (yyyy-MM-dd), so a marked day stays marked when the month is
 * turned away and back.
 */
public class KCalendar extends LinearLayout {

    public interface OnCalendarClickListener {
        /**
         * @param row        grid row of the tapped day, 0 to 5
         * @param col        grid column, 0 (Sunday) to 6
         * @param dateFormat the tapped day as yyyy-MM-dd; it may lie in the month before or after
         */
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        /**
         * @param month 1 to 12
         */
        void onCalendarDateChanged(int year, int month);
    }

    private static final int ROWS = 6;
    private static final int COLS = 7;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * One formatter serves both the stored cell dates and today's string, so the two compare in
     * the same yyyy-MM-dd form.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final TextView[][] dayViews = new TextView[ROWS][COLS];
    /**
     * Rewritten by every fillDays call; a click reads whatever string is stored at that moment.
     */
    private final String[][] dayDates = new String[ROWS][COLS];
    /**
     * A key must match yyyy-MM-dd exactly, zero-padded, or it never marks a cell; putting the same
     * date again replaces its resource.
     */
    private final Map<String, Integer> dayBgResources = new HashMap<String, Integer>();

    private int calendarYear;
    /**
     * Ranges from 1 to 12, unlike Calendar.MONTH.
     */
    private int calendarMonth;

    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public KCalendar(Context context) {
        super(context);
        init();
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // 44 dip converted to pixels and truncated; the week header gets two thirds of it, e.g. 66
        // and 44 pixels at density 1.5.
        int cellHeight = (int) (44 * getResources().getDisplayMetrics().density);

        LinearLayout weekRow = new LinearLayout(getContext());
        for (String name : WEEK_NAMES) {
            TextView weekView = new TextView(getContext());
            weekView.setGravity(Gravity.CENTER);
            weekView.setText(name);
            weekView.setTextColor(Color.GRAY);
            // Width 0 with weight 1 gives each of the seven columns an equal share of the row.
            weekRow.addView(weekView, new LayoutParams(0, cellHeight * 2 / 3, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            for (int col = 0; col < COLS; col++) {
                TextView dayView = new TextView(getContext());
                dayView.setGravity(Gravity.CENTER);
                // Final copies of the loop indexes for the anonymous listener, which looks up
                // dayDates at tap time and so reports the date currently shown in that cell.
                final int r = row;
                final int c = col;
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCalendarClickListener != null) {
                            onCalendarClickListener.onCalendarClick(r, c, dayDates[r][c]);
                        }
                    }
                });
                dayViews[row][col] = dayView;
                rowLayout.addView(dayView, new LayoutParams(0, cellHeight, 1));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1.
        calendarMonth = today.get(Calendar.MONTH) + 1;
        // Fills the cells without notifying the date-changed listener, which cannot be set yet
        // during construction.
        fillDays();
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /**
     * @return the month shown, 1 to 12
     */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * Shows the given month (1 to 12) and tells the date-changed listener.
     */
    public void showCalendar(int year, int month) {
        Calendar first = Calendar.getInstance();
        // clear() removes the current time and day, so the set below lands at midnight on the 1st.
        first.clear();
        first.set(year, month - 1, 1);
        // Read back from Calendar, which rolls out-of-range months: from January, lastMonth passes
        // month 0, which becomes December of the previous year, and from December, nextMonth
        // passes 13, which becomes January of the next year.
        calendarYear = first.get(Calendar.YEAR);
        calendarMonth = first.get(Calendar.MONTH) + 1;
        fillDays();
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public void lastMonth() {
        showCalendar(calendarYear, calendarMonth - 1);
    }

    public void nextMonth() {
        showCalendar(calendarYear, calendarMonth + 1);
    }

    /**
     * @param date yyyy-MM-dd
     * @param resId a drawable resource for the day's background
     */
    public void setCalendarDayBgColor(String date, int resId) {
        // Each call refills all 42 cells, so marking many days one by one rebuilds the grid each
        // time.
        dayBgResources.put(date, resId);
        fillDays();
    }

    public void removeAllBgColor() {
        dayBgResources.clear();
        fillDays();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    private void fillDays() {
        Calendar day = Calendar.getInstance();
        day.clear();
        // Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), the next step moves back 1 − 4 = −3
        // days; a 1st that is a Sunday moves 0.
        day.set(calendarYear, calendarMonth - 1, 1);
        // Back to the Sunday on or before the 1st.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        // Computed once per fill, so a grid left on screen past midnight keeps the old highlight
        // until the next fill.
        String today = dateFormat.format(Calendar.getInstance().getTime());

        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                TextView dayView = dayViews[row][col];
                String date = dateFormat.format(day.getTime());
                dayDates[row][col] = date;
                dayView.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                // Days of the neighbouring months are greyed, so the today color applies only
                // inside the shown month.
                if (day.get(Calendar.MONTH) + 1 != calendarMonth) {
                    dayView.setTextColor(Color.LTGRAY);
                } else if (date.equals(today)) {
                    dayView.setTextColor(Color.rgb(0x42, 0x97, 0xF3));
                } else {
                    dayView.setTextColor(Color.BLACK);
                }
                Integer bg = dayBgResources.get(date);
                // Resource 0 clears any background left from an earlier fill, since the same cells
                // are reused for every month.
                dayView.setBackgroundResource(bg != null ? bg : 0);
                // Steps one day at a time through all 42 cells; Calendar handles crossing month
                // and year ends.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }
}
