package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Month calendar drawn as a week-day header and six rows of seven days (Sunday first). A tap on a
 * day of the shown month selects it; with select-more on, two taps select a range.
 */
public class CalendarView extends View {

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	/** first day of the shown month */
	private final Calendar month = Calendar.getInstance();
	private Date selectedDate, rangeStart, rangeEnd;
	private boolean selectMore = false;
	private OnRangeSelectedListener listener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CalendarView(Context context) {
		super(context);
		init();
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint.setTextAlign(Paint.Align.CENTER);
		selectPaint.setColor(0xff4198f2);
		setCalendarData(new Date());
	}

	public void setSelectMore(boolean selectMore) {
		this.selectMore = selectMore;
	}

	public void setOnItemClickListener(OnRangeSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the month of the given date.
	 */
	public void setCalendarData(Date date) {
		month.setTime(date);
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		invalidate();
	}

	/**
	 * The shown month as "yyyy-MM".
	 */
	public String getYearAndmonth() {
		return String.format(Locale.US, "%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
	}

	/** Shows the previous month and returns it as "yyyy-MM". */
	public String clickLeftMonth() {
		month.add(Calendar.MONTH, -1);
		invalidate();
		return getYearAndmonth();
	}

	/** Shows the next month and returns it as "yyyy-MM". */
	public String clickRightMonth() {
		month.add(Calendar.MONTH, 1);
		invalidate();
		return getYearAndmonth();
	}

	/**
	 * The date shown in a cell: cell 0 is the Sunday on or before the first of the month.
	 */
	private Calendar dayOfCell(int cell) {
		Calendar day = (Calendar) month.clone();
		day.add(Calendar.DAY_OF_MONTH, cell - (month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		return day;
	}

	private boolean isSelected(Date day) {
		if (rangeStart != null && rangeEnd != null) {
			return !day.before(rangeStart) && !day.after(rangeEnd);
		}
		return day.equals(selectedDate);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / 7f;
		float cellHeight = getHeight() / 7f;
		textPaint.setTextSize(cellHeight / 3);
		for (int i = 0; i < 7; i++) {
			textPaint.setColor(Color.GRAY);
			canvas.drawText(WEEK[i], cellWidth * (i + 0.5f), cellHeight * 0.6f, textPaint);
		}
		for (int cell = 0; cell < 42; cell++) {
			Calendar day = dayOfCell(cell);
			float cx = cellWidth * (cell % 7 + 0.5f);
			float cy = cellHeight * (cell / 7 + 1.5f);
			boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
			if (inMonth && isSelected(day.getTime())) {
				canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) / 2.5f, selectPaint);
				textPaint.setColor(Color.WHITE);
			} else {
				textPaint.setColor(inMonth ? Color.BLACK : Color.LTGRAY);
			}
			canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + textPaint.getTextSize() / 3, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
			return super.onTouchEvent(event);
		}
		int column = (int) (event.getX() / (getWidth() / 7f));
		int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
		if (row < 0 || row > 5 || column < 0 || column > 6) {
			return true;
		}
		Calendar day = dayOfCell(row * 7 + column);
		if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
			return true;
		}
		selectDay(day.getTime());
		return true;
	}

	/**
	 * Single mode: the day is the whole range. Select-more mode: the first tap starts a range, the
	 * second closes it, in either order.
	 */
	private void selectDay(Date day) {
		selectedDate = day;
		if (selectMore && rangeStart != null && rangeEnd == null) {
			if (day.before(rangeStart)) {
				rangeEnd = rangeStart;
				rangeStart = day;
			} else {
				rangeEnd = day;
			}
		} else if (selectMore) {
			rangeStart = day;
			rangeEnd = null;
		} else {
			rangeStart = day;
			rangeEnd = day;
		}
		invalidate();
		if (listener != null) {
			listener.onRangeSelected(rangeStart, rangeEnd != null ? rangeEnd : rangeStart, selectedDate);
		}
	}

	public interface OnRangeSelectedListener {
		void onRangeSelected(Date startDate, Date endDate, Date selectedDate);
	}
}
