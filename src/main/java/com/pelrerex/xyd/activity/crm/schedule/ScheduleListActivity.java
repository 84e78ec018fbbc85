/*
 * Lists the schedules of one day, given as a yyyy-MM-dd "date" extra, in a paged pull-to-refresh
 * list. init turns that date into start and end timestamps of the day, sets the title, then
 * requests page 1. ScheduleListLoadListener receives each page and the activity's items and
 * totalCount are read by refreshListView. A refresh event from the event bus restarts at page one,
 * and on destroy an event tells ScheduleProgramActivity to reload its marked dates.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ScheduleListAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.ScheduleListItemInfo;
import com.pelrerex.xyd.bean.request.ScheduleListItemRequestBean;
import com.pelrerex.xyd.bean.result.ScheduleListItemResultBean;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description 日程列表
 */
public class ScheduleListActivity extends BaseActivity implements XListView.IXListViewListener {
    protected TitleBar titleBar;
    protected XListView listView;
    LoadingController loadingController;
    protected ScheduleListAdapter adapter;
    /**
     * Compared with items.size() in refreshListView: when they are equal, loading more is switched
     * off.
     */
    long totalCount;
    /**
     * The list the adapter wraps. It is created before super.onCreate so it exists before init
     * triggers the first load.
     */
    List<ScheduleListItemInfo> items;

    /**
     * The day bounds as yyyyMMddHHmmss strings, both parsed to long for every page request.
     */
    private String dayStartTime;
    String dayEndTime;
    /**
     * 日期的显示
     */
    private TextView dateTitle;
    /**
     * Indexed by DAY_OF_WEEK minus one, so index 0 is Sunday.
     */
    private String[] weekdayNames = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * 该周期内日程的初始页数
     */
    private int pageIndex = 1;
    /**
     * Page size, also used by onLoadMore to compute the next page number.
     */
    private final int pageSize = 15;
    private String selectedDate;
    private String weekdayName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        items = new ArrayList<ScheduleListItemInfo>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_list);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity registers on each resume but unregisters only in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Fired by SaveScheduleListener after a successful save, so the list shows the saved schedule.
     */
    @Subscriber(tag = "com.pelrerex.xyd.crm.schedule.refresh")
    protected void refreshList(int count) {
        loadingController.reload();
        ScheduleListActivity.this.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // ScheduleProgramActivity subscribes to this tag and reloads its calendar marks.
        EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.schedule.program");
    }

    @Override
    protected void init() {
        titleBar = (TitleBar) findViewById(R.id.schedule_list_titlebar);
        // The right title button starts a new schedule, passing this day's end time; any other
        // title click closes the list.
        titleBar.setDisplayName("日程列表", null, null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int viewId = arg0.getId();
                if (viewId == R.id.title_tv_right) {
                    Intent intent = new Intent(ScheduleListActivity.this, ScheduleDetailActivity.class);
                    intent.setAction("new schedule");
                    intent.putExtra("dayEndTime", dayEndTime);
                    startActivity(intent);
                    overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                } else {
                    setOutAnim(true);
                    ScheduleListActivity.this.finish();
                }
            }
        });
        loadingController = (LoadingController) findViewById(R.id.leader_schedule_loading);
        dateTitle = (TextView) findViewById(R.id.schedule_list_title);
        // The "date" extra must parse as yyyy-MM-dd, because the bounds computed here are needed
        // below and by every request.
        String date = getIntent().getStringExtra("date");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Digits are not pattern letters in SimpleDateFormat, so they print literally, giving
        // 00:00:00 and 23:59:59 of the chosen day.
        SimpleDateFormat startTimeFormat = new SimpleDateFormat("yyyyMMdd000000");
        SimpleDateFormat endTimeFormat = new SimpleDateFormat("yyyyMMdd235959");

        try {
            Date d = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            dayStartTime = startTimeFormat.format(calendar.getTime());
            dayEndTime = endTimeFormat.format(calendar.getTime());

            setWeekday(calendar);
            // Calendar.MONTH is zero-based, hence the +1 for display.
            dateTitle.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日 " + "星期" + weekdayName);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowStr = format.format(now.getTime());
        Long nowTime = Long.valueOf(nowStr);
        // "新建" is offered only while the day's end is still in the future, so past days get no
        // create button.
        if (nowTime < Long.valueOf(dayEndTime)) {
            titleBar.setRightText("新建");
        }

        listView = (XListView) findViewById(R.id.lv_schedule);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new ScheduleListItemClickListener(this));
        loadSchedules(pageIndex);
    }

    /**
     * @param calendar
     * @description 设置星期的显示
     */
    private void setWeekday(Calendar calendar) {
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekdayName = weekdayNames[0];
                break;

            case Calendar.MONDAY:
                weekdayName = weekdayNames[1];
                break;

            case Calendar.TUESDAY:
                weekdayName = weekdayNames[2];
                break;

            case Calendar.WEDNESDAY:
                weekdayName = weekdayNames[3];
                break;

            case Calendar.THURSDAY:
                weekdayName = weekdayNames[4];
                break;

            case Calendar.FRIDAY:
                weekdayName = weekdayNames[5];
                break;

            case Calendar.SATURDAY:
                weekdayName = weekdayNames[6];
                break;

            default:
                break;
        }
    }

    /**
     * @param page
     * @description 加载当前周期内日程列表
     */
    private void loadSchedules(int page) {
        // The request carries the page number, the fixed page size and the day's start and end as
        // longs.
        ScheduleListItemRequestBean requestBean = new ScheduleListItemRequestBean(page, pageSize,
                Long.parseLong(dayStartTime), Long.parseLong(dayEndTime));
        okHttpClient.requestPost(ScheduleListItemResultBean.class, requestBean, new ScheduleListLoadListener(this, page), null);
    }

    /**
     * @description 更新页面
     */
    final void refreshListView() {
        // An empty items list shows the no-data message instead of the list. The adapter is
        // created on the first non-empty load and only notified after that.
        if (items.size() != 0) {
            loadingController.success();

            if (adapter == null) {
                adapter = new ScheduleListAdapter(ScheduleListActivity.this, items);
                listView.setAdapter(adapter);
                listView.setXListViewListener(this);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (items.size() == totalCount) {
                listView.setPullLoadEnable(false);
                listView.noMore();
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            loadingController.noData("还没有任何日程哦^_^!");
        }
    }

    private void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page.
        pageIndex = 1;
        loadSchedules(pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The page comes from how many items are loaded. With 30 items, 30/15+1 = 3. With 20 items
        // (a short last page), 20/15+1 = 2, which asks for page 2 again.
        pageIndex = items.size() / pageSize + 1;
        loadSchedules(pageIndex);
    }
}
