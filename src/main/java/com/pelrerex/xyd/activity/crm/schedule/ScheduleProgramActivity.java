/*
 * Shows a month calendar for choosing schedule days. It opens on the current month and has
 * previous and next buttons. The marked days come from an order-date request whose reply goes to
 * ScheduleMarkLoadListener. Day taps and month changes are passed to ScheduleCalendarClickListener
 * and ScheduleCalendarDateChangeListener, and the latter also gets the month header text view. The
 * marks are loaded on creation and again whenever the "program" tag is posted on the event bus.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.request.GetOrderDateRequestBean;
import com.pelrerex.xyd.bean.result.GetOrderDateResultBean;
import com.pelrerex.xyd.ui.component.KCalendar;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ScheduleProgramActivity extends BaseActivity {
	private TitleBar titleBar;
	KCalendar calendar;
	/**
	 * Today as yyyy-MM-dd; it is set in onCreate before use.
	 */
	String todayDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View popView = View.inflate(ScheduleProgramActivity.this, R.layout.popupwindow_calendar, null);
        setContentView(popView);
        titleBar = (TitleBar) popView.findViewById(R.id.calendar_setTime_titlebar);
        LinearLayout linearLayout = (LinearLayout) popView.findViewById(R.id.ll_popup);
        Calendar calendar=Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = dateformat.format(calendar.getTime());
        TextView popupwindow_calendar_month = (TextView) popView.findViewById(R.id.popupwindow_calendar_month);
        this.calendar = (KCalendar) popView.findViewById(R.id.popupwindow_calendar);
        // The header first shows the calendar widget's own year and month, then is overwritten
        // with today's values below.
        popupwindow_calendar_month.setText(this.calendar.getCalendarYear() + "年" + this.calendar.getCalendarMonth() + "月");
        if(todayDate != null){
        	// The year is the text before the first dash and the month the text between the first
        	// and last dash. parseInt drops a leading zero, so "03" becomes 3.
        	int year = Integer.parseInt(todayDate.substring(0, todayDate.indexOf("-")));
        	int month = Integer.parseInt(todayDate.substring(todayDate.indexOf("-") + 1, todayDate.lastIndexOf("-")));
        	popupwindow_calendar_month.setText(year + "年" + month + "月");
        	this.calendar.showCalendar(year, month);
        }

        // In BACK style only the left button is handled; it closes the screen with the out
        // animation.
        titleBar.setDisplayName("日程任务", null, null, TitleBar.Style.BACK, new View.OnClickListener() {
          @Override
          public void onClick(View paramAnonymousView) {
            switch (paramAnonymousView.getId()) {
              case R.id.title_btn_left:
                setOutAnim(true);
                ScheduleProgramActivity.this.finish();
                break;
            }
          }
        });

        // The date-change listener gets the header view so it can update the month text.
        this.calendar.setOnCalendarClickListener(new ScheduleCalendarClickListener(this));
        this.calendar.setOnCalendarDateChangedListener(new ScheduleCalendarDateChangeListener(this, popupwindow_calendar_month));
        RelativeLayout LastMonth = (RelativeLayout) popView.findViewById(R.id.popupwindow_calendar_last_month);
        LastMonth.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View paramAnonymousView) {
            ScheduleProgramActivity.this.calendar.lastMonth();
          }
        });
        RelativeLayout NextMonth = (RelativeLayout) popView.findViewById(R.id.popupwindow_calendar_next_month);
        NextMonth.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View paramAnonymousView) {
            ScheduleProgramActivity.this.calendar.nextMonth();
          }
        });
        loadOrderDates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on each resume; unregistration happens only in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "com.pelrerex.xyd.crm.schedule.program")
    protected void refreshList(int count) {
        loadOrderDates();
    }

    private void loadOrderDates() {
        // The request bean is sent with no fields set by this code.
        GetOrderDateRequestBean requestBean = new GetOrderDateRequestBean();
        okHttpClient.requestPost(GetOrderDateResultBean.class, requestBean, new ScheduleMarkLoadListener(this), null);
    }
}
