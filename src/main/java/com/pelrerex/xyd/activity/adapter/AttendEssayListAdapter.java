/*
 * Lists followed essays with a title, a creation date and time, and a content preview, and lets
 * each row cancel its follow with an HTTP POST. getView binds each EssayItemInfo into an
 * EssayViewHolder cached in the row's tag, showing a grey placeholder string when the content is
 * empty. cancelAttend posts a CancelAttendRequestBean of type followEssay with the item's id and
 * passes the response, along with this adapter and the position, to an AttendEssayDeleteListener.
 * When notifyDataSetChanged is called with no items left, the LoadingController reloads and the
 * fragment refreshes before the base notification.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.fragment.AttendEssayFragment;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendEssayListAdapter extends BaseAdapter
{

    Context context;
    List<EssayItemInfo> items;
    /**
     * Overwritten at the start of each getView call and read only within that call.
     */
    private EssayItemInfo currentItem;
    private OkHttpClientUtils httpClient;
    private LoadingController loadingController;
    private AttendEssayFragment fragment;

    public AttendEssayListAdapter(Context context, AttendEssayFragment fragment,List<EssayItemInfo> items, OkHttpClientUtils httpClient , LoadingController loadingController)
    {
        this.context = context;
        this.items = items;
        this.httpClient = httpClient;
        this.fragment = fragment;
        
        // Calls size on the list, so the constructor needs a non-null list; the initial size is
        // printed to standard output.
        System.out.println("essayList size————————>" + items.size());
        this.loadingController = loadingController;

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

        final EssayViewHolder holder;
        // Child views are looked up only for a newly inflated row; a recycled view reuses the
        // holder from its tag.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_attend_essay_list_item, null);
            holder = new EssayViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_essay);
            holder.time1View = (TextView) view.findViewById(R.id.tv_essay_time1);
            holder.time2View = (TextView) view.findViewById(R.id.tv_essay_time2);
            holder.contentView = (TextView) view.findViewById(R.id.tv_essay_cotent1);
            holder.attendImage = (ImageView) view.findViewById(R.id.iv_essay_attend);
            holder.attendLayout = (LinearLayout) view.findViewById(R.id.ll_essay_attend);
            view.setTag(holder);
        }else
        {
            holder = (EssayViewHolder) view.getTag();
        }
        holder.titleView.setText(currentItem.getSenceName());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        String create_time = currentItem.getCreateTime();
        try
        {
            // A string that does not match yyyyMMddHHmmss throws ParseException; the catch prints
            // it and leaves both time views as they were.
            Date create_date = dateFormat.parse(create_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(create_date);

            int hour_value = calendar.get(Calendar.HOUR_OF_DAY);
            int minute_value = calendar.get(Calendar.MINUTE);

            // Calendar.MONTH counts from zero, hence the +1: month digits 03 and day digits 05
            // display as 3月5日.
            holder.time1View.setText((calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
            // Both hour and minute are zero-padded: hour 9 minute 5 shows 09时05分, hour 14 minute
            // 30 shows 14时30分.
            holder.time2View.setText((hour_value < 10 ? ("0" + hour_value) : hour_value) + "时" + (minute_value < 10 ? ("0" + minute_value) : minute_value) + "分");
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        // Both branches set a colour because a recycled row may still carry the colour of the
        // previous item; 0xffbababa is opaque light grey and 0xff000000 opaque black.
        if(TextUtils.isEmpty(currentItem.getContent())){
        	holder.contentView.setTextColor(0xffbababa);
        	holder.contentView.setText(R.string.no_text_content);
        }else{
        	 holder.contentView.setText(currentItem.getContent());
        	 holder.contentView.setTextColor(0xff000000);
        }
        holder.attendImage.setImageResource(R.drawable.attend);

        // 关注点击事件
        holder.attendLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancelAttend(holder.attendImage, position);
            }
        });

        return view;
    }

    protected void cancelAttend(ImageView imageView, int position)
    {
        // Every essay follow is cancelled as type followEssay using the item's own id; the
        // response goes to an AttendEssayDeleteListener with this adapter and the position.
        long id = items.get(position).getId();
        CancelAttendRequestBean requestBean = new CancelAttendRequestBean("followEssay", id);
        httpClient.requestPost(JsonBean.class, requestBean, new AttendEssayDeleteListener(this, position), null);
    }

    /**
     * Caches a row's child views in the view tag so findViewById runs once per inflated row.
     */
    public class EssayViewHolder
    {
        public TextView titleView;
        public TextView time1View;
        public TextView time2View;
        public TextView contentView;
        public TextView extraView;
        public ImageView attendImage;
        public LinearLayout attendLayout;
    }
}
