/*
 * Shows followed custom messages as rows with a timestamp and text, and lets a row's follow icon
 * cancel that follow through an HTTP POST. getView binds each AttendCustomInfo into a cached
 * CustomViewHolder, filling a missing creation time with the current time before formatting it
 * through ChineseDateParser. cancelAttend accepts three follow types, records the chosen type and
 * source id in adapter fields, and posts a CancelAttendRequestBean whose response goes to an
 * AttendCustomDeleteListener. When notifyDataSetChanged is called on an empty list, the
 * LoadingController reloads and the fragment refreshes before the base notification.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.AttendCustomInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.fragment.AttendCustomFragment;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class AttendCustomListAdapter extends BaseAdapter
{

    Context context;
    /**
     * Written by cancelAttend just before each request, so they hold the values of the last
     * request sent, not per-row state.
     */
    long sourceId;
    String followType;

    List<AttendCustomInfo> items;
    /**
     * Overwritten at the start of each getView call and read only within that call.
     */
    private AttendCustomInfo currentItem;
    private boolean enabled;
    private OkHttpClientUtils httpClient;
    private LoadingController loadingController;
    private AttendCustomFragment fragment;
    private HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();

    public AttendCustomListAdapter(Context context, AttendCustomFragment fragment, List<AttendCustomInfo> items,
            OkHttpClientUtils httpClient, LoadingController loadingController)
    {
        this.context = context;
        this.items = items;
        this.httpClient = httpClient;
        this.loadingController = loadingController;
        this.fragment = fragment;
    }

    @Override
    public int getCount()
    {

        return items.size();
    }

    public void clearChecked()
    {
        checkedMap.clear();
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
    public void notifyDataSetChanged()
    {
        // An empty list starts a reload on the LoadingController and a fragment refresh before the
        // base class notifies observers.
        if (items.size() == 0)
        {
            loadingController.reload();
            fragment.onRefresh();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        currentItem = items.get(position);

        final CustomViewHolder holder;

        // Child views are looked up only for a newly inflated row; a recycled view reuses the
        // holder from its tag.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_attend_custom_list_item, null);
            holder = new CustomViewHolder();
            holder.timeView = (TextView) view.findViewById(R.id.message_time);
            holder.contentView = (TextView) view.findViewById(R.id.message_content);
            holder.attendImage = (ImageView) view.findViewById(R.id.imgv_rightarr);
            view.setTag(holder);
        } else
        {
            holder = (CustomViewHolder) view.getTag();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String create_time = currentItem.getCreateTime();
        // An empty or null creation time is replaced by the current time in the same 14-digit
        // yyyyMMddHHmmss form, so the parser never receives an empty value.
        if (TextUtils.isEmpty(create_time))
        {
            Calendar calendar = Calendar.getInstance();
            create_time = dateFormat.format(calendar.getTime());
        }

        holder.timeView.setText(ChineseDateParser.compactToChineseDateTimeSeconds(create_time));
        holder.contentView.setText(currentItem.getMessageContent());
        holder.attendImage.setImageResource(R.drawable.attend);

        // 关注点击事件
        holder.attendImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancelAttend(holder.attendImage, position);
            }
        });

        return view;
    }

    /**
     * followType and sourceId are fields. For any other follow type no request is sent.
     */
    protected void cancelAttend(ImageView imageView, int position)
    {

        // Each accepted branch sends the item's source id rather than its own id.
        if ("followTrack".equals(items.get(position).getFollowType()))
        {
            followType = "followTrack";
            sourceId = items.get(position).getSourceId();
        } else if ("followSchedule".equals(items.get(position).getFollowType()))
        {
            followType = "followSchedule";
            sourceId = items.get(position).getSourceId();
        } else if ("followScheduleRemind".equals(items.get(position).getFollowType()))
        {
            followType = "followScheduleRemind";
            sourceId = items.get(position).getSourceId();
        } else
        {
            return;
        }
        CancelAttendRequestBean requestBean = new CancelAttendRequestBean(followType, sourceId);
        // The response goes to an AttendCustomDeleteListener built with this adapter and the
        // clicked position; the final argument is null.
        httpClient.requestPost(JsonBean.class, requestBean, new AttendCustomDeleteListener(this, position), null);
    }

    /**
     * Caches a row's child views in the view tag so findViewById runs once per inflated row.
     */
    public class CustomViewHolder
    {
        public TextView timeView;
        public TextView contentView;
        public ImageView attendImage;
    }
}
