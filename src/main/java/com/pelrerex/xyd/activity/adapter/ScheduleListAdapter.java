/*
 * Shows ScheduleListItemInfo rows with task type, deadline time, client short name and a tracked
 * or untracked label, reusing row views through a ViewHolder kept in each view's tag.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ScheduleListItemInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter {

    private Context context;
    private List<ScheduleListItemInfo> items;
    public ScheduleListAdapter(Context context,List<ScheduleListItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleListItemInfo item = items.get(position);
        ViewHolder holder;
        // Widgets are looked up once per new view; recycled views take them from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_schedule_list_item,null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.task_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.task_time);
            holder.desView = (TextView) convertView.findViewById(R.id.task_des);
            holder.followView = (TextView) convertView.findViewById(R.id.task_follow);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置数据
        if (item.getTrackId() != null){
            // 跟踪记录不为null—>已跟踪
            holder.followView.setText("已跟踪");
            // Both branches set text and color, so a recycled row never keeps the look of the
            // other state.
            holder.followView.setTextColor(Color.parseColor("#000000"));
        }else {
            holder.followView.setText("未跟踪");
            holder.followView.setTextColor(Color.parseColor("#ff4646"));
        }
        holder.titleView.setText(item.getTaskType());
        // The deadline is parsed as yyyyMMddHHmmss and shown as HH:mm; for example, a deadline
        // ending in 143000 displays 14:30.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        Calendar calendar;
        Date date = null;
        try {
            // On a ParseException the stack trace is printed and timeView keeps its previous text,
            // which on a recycled row is another item's time.
            date = sdf.parse(item.getDeadline());
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            holder.timeView.setText(sdf1.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The short name is set after the try, so it is filled whether or not parsing succeeded.
        holder.desView.setText(item.getClientShortName());
        return convertView;
    }
    /**
     * Widget cache for one row.
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView desView;
        public TextView followView;
    }
}
