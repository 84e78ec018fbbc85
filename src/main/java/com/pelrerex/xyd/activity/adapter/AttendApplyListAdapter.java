/*
 * Binds a list of ApplyListItemInfo rows into recycled list-item views and lets each row cancel
 * its follow through an HTTP POST. getView fills a cached ApplyViewHolder with the type, a
 * creation time split into a date part and an hour-minute part, the approver name and a
 * colour-coded state, then wires the row's follow layout to cancelAttend. cancelAttend picks a
 * follow type from the item, builds a CancelAttendRequestBean and hands the response to an
 * AttendApplyDeleteListener given this adapter and the row position. Whenever notifyDataSetChanged
 * runs on an empty list, the shared LoadingController reloads and the owning fragment refreshes
 * before the views are redrawn.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.fragment.AttendApplyFragment;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendApplyListAdapter extends BaseAdapter
{

    Context context;

    /**
     * Held by reference as passed to the constructor; getCount, getView and cancelAttend all read
     * this list directly, so changes the caller makes show on the next notifyDataSetChanged.
     */
    List<ApplyListItemInfo> items;
    /**
     * Overwritten at the start of each getView call and read only within that call, so it holds
     * the row most recently bound.
     */
    private ApplyListItemInfo currentItem;
    private boolean enabled = true;
    private OkHttpClientUtils httpClient;
    private LoadingController loadingController;
    private AttendApplyFragment fragment;

    public AttendApplyListAdapter(Context context, AttendApplyFragment fragment, List<ApplyListItemInfo> items,
            OkHttpClientUtils httpClient, LoadingController loadingController)
    {
        this.context = context;
        this.items = items;
        this.httpClient = httpClient;
        this.loadingController = loadingController;
        this.fragment = fragment;
    }

    @Override
    public void notifyDataSetChanged()
    {
        // An empty list starts a reload on the LoadingController and a fragment refresh before the
        // base class notifies observers; a non-empty list goes straight to the base call.
        if (items.size() == 0)
        {
            loadingController.reload();
            fragment.onRefresh();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are positions, so an id only stays tied to an item until rows are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        currentItem = items.get(position);

        final ApplyViewHolder holder;

        // Child views are looked up only when a new row is inflated; a recycled view reuses the
        // holder stored in its tag.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_apply_list_item, null);
            holder = new ApplyViewHolder();
            holder.typeView = (TextView) view.findViewById(R.id.tv_apply_type);
            holder.time1View = (TextView) view.findViewById(R.id.tv_apply_time1);
            holder.time2View = (TextView) view.findViewById(R.id.tv_apply_time2);
            holder.approvalView = (TextView) view.findViewById(R.id.tv_apply_approval);
            holder.stateView = (TextView) view.findViewById(R.id.tv_apply_status);

            holder.attendImage = (ImageView) view.findViewById(R.id.iv_apply_attend);
            holder.attendLayout = (LinearLayout) view.findViewById(R.id.ll_apply_attend);

            view.setTag(holder);
        }
        else
        {
            holder = (ApplyViewHolder) view.getTag();
        }
        holder.typeView.setText(currentItem.getTypeValue());
        // Creation times are compact 14-digit strings, year through seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        String create_time = currentItem.getCreateTime();

        try
        {
            // A null time becomes an empty string, which parse rejects with a ParseException; the
            // catch prints the trace and leaves both time views as they were.
            Date create_date = dateFormat.parse(create_time == null ? "" : create_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(create_date);
            // Calendar.MONTH counts from zero, hence the +1: month digits 03 and day digits 05
            // display as 3月5日.
            holder.time1View.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            // Only the hour is zero-padded: hour 9 minute 5 shows 09时5分, while hour 14 minute 30
            // shows 14时30分.
            holder.time2View.setText((calendar.get(Calendar.HOUR_OF_DAY) > 9 ? calendar.get(Calendar.HOUR_OF_DAY) : ("0" + calendar
                    .get(Calendar.HOUR_OF_DAY)))
                    + "时" + calendar.get(Calendar.MINUTE) + "分");
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        // 文字颜色
        holder.stateView.setText(currentItem.getStateValue());
        // A state matching none of the five listed values keeps whatever colour the view already
        // had, which on a recycled row is the previous item's colour.
        if ("不同意".equals(currentItem.getStateValue()))
        {
            holder.stateView.setTextColor(Color.parseColor("#ff0000"));// 红色
        } else if ("同意".equals(currentItem.getStateValue()))
        {
            holder.stateView.setTextColor(Color.parseColor("#85e04d"));// 绿色
        } else if ("待审批".equals(currentItem.getStateValue()) || "审批中".equals(currentItem.getStateValue())
                || "已取消".equals(currentItem.getStateValue()))
        {
            holder.stateView.setTextColor(Color.parseColor("#828282"));// 灰色
        }

        holder.stateView.setText(currentItem.getStateValue());

        holder.approvalView.setText(currentItem.getAppPersonName());

        holder.attendImage.setImageResource(R.drawable.attend);

        // 关注点击事件
        holder.attendLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click uses the position captured when this row was bound; the listener is
                // replaced on each bind, so a recycled row acts on the item it now shows.
                cancelAttend(holder.attendImage, position);
            }
        });

        return view;
    }

    protected void cancelAttend(ImageView imageView, int position)
    {
        long id;
        String followTypes;
        // Only followAudit maps to itself; every other follow type, null included, is sent as
        // followReq. Both branches take the id from getId.
        if ("followAudit".equals(items.get(position).getFollowType()))
        {
            followTypes = "followAudit";
            id = items.get(position).getId();
        } else
        {
            followTypes = "followReq";
            id = items.get(position).getId();
        }
        CancelAttendRequestBean requestBean = new CancelAttendRequestBean(followTypes, id);
        // The response is handed to an AttendApplyDeleteListener built with this adapter and the
        // clicked position; the final argument is null.
        httpClient.requestPost(JsonBean.class, requestBean, new AttendApplyDeleteListener(this, position), null);
    }

    /**
     * Caches a row's child views in the view tag so findViewById runs once per inflated row.
     */
    public class ApplyViewHolder
    {
        public TextView typeView;
        public TextView time1View;
        public TextView time2View;
        public TextView approvalView;
        public TextView stateView;
        public ImageView attendImage;
        public LinearLayout attendLayout;
    }
}
