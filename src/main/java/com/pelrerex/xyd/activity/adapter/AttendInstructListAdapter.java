/*
 * Lists followed instructions with a title, creator, creation time and colour-coded state,
 * optionally with a checkbox per row, and lets each row cancel its follow with an HTTP POST. Check
 * state lives in checkedMap keyed by item id rather than position: toggleChecked and setCheckedIds
 * update it, getCheckedIds reads the ids set to true, and getView shows the checkbox only while
 * checkable is true. Every change to the checks calls notifyDataSetChanged, which on an empty list
 * also reloads the LoadingController and refreshes the fragment. cancelAttend posts a
 * followDictate CancelAttendRequestBean and hands the response to an AttendInstructDeleteListener.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.fragment.AttendInstructFragment;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.component.LoadingController;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AttendInstructListAdapter extends BaseAdapter
{

    Context context;

    List<InstructListItemInfo> items;
    /**
     * Overwritten at the start of each getView call and read only within that call.
     */
    private InstructListItemInfo currentItem;
    private boolean enabled = true;
    private OkHttpClientUtils httpClient;
    /**
     * When false, getView hides every checkbox; setCheckable does not redraw, so a change shows on
     * the next getView.
     */
    private boolean checkable = false;
    /**
     * Maps item id to its checked flag. Entries are not removed when unchecked: unchecking stores
     * false, so a key's presence alone does not mean checked.
     */
    private HashMap<Long, Boolean> checkedMap = new HashMap<Long, Boolean>();
    private LoadingController loadingController;
    private AttendInstructFragment fragment;
    public AttendInstructListAdapter(Context context,AttendInstructFragment fragment, List<InstructListItemInfo> items, OkHttpClientUtils httpClient
    		,LoadingController loadingController)
    {
        this.context = context;
        this.items = items;
        this.httpClient = httpClient;
        this.loadingController = loadingController;
        this.fragment = fragment;
        
        System.out.println("instructList size————————>" + items.size());
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public void setCheckable(boolean checkable)
    {
        this.checkable = checkable;
    }

    /**
     * Flips the flag for the item getItem returns at this position: absent becomes true, true
     * becomes false, false becomes true, then the list is redrawn.
     */
    public void toggleChecked(int position)
    {
        InstructListItemInfo item = (InstructListItemInfo) getItem(position);
        if (checkedMap.containsKey(item.getId()))
        {
            if (checkedMap.get(item.getId()))
            {
                checkedMap.put(item.getId(), false);
            } else
            {
                checkedMap.put(item.getId(), true);
            }
        } else
        {
            checkedMap.put(item.getId(), true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns ids whose flag is true as decimal strings, in HashMap iteration order rather than
     * list order; entries set to false are skipped.
     */
    public ArrayList<String> getCheckedIds()
    {
        Iterator<Long> itr = checkedMap.keySet().iterator();
        ArrayList<String> ids = new ArrayList<String>();
        while (itr.hasNext())
        {
            final Long id = itr.next();
            if (checkedMap.get(id))
            {
                ids.add("" + id);
            }
        }
        return ids;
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

    /**
     * Only adds or overwrites entries with true, so ids already checked but absent from the
     * argument stay checked. Long.valueOf throws NumberFormatException for a non-numeric string.
     */
    public void setCheckedIds(ArrayList<String> ids)
    {
        for (String s : ids)
        {
            checkedMap.put(Long.valueOf(s), true);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position)
    {
    	
        return items.get(position - 1);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        currentItem = items.get(position);

        final InstructViewHolder holder;

        // Child views are looked up only for a newly inflated row; a recycled view reuses the
        // holder from its tag.
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_instruct_list_item, null);
            holder = new InstructViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_instruct_type);
            holder.time1View = (TextView) view.findViewById(R.id.tv_instruct_time1);
            holder.time2View = (TextView) view.findViewById(R.id.tv_instruct_time2);
            holder.approvalView = (TextView) view.findViewById(R.id.tv_instruct_approval);
            holder.stateView = (TextView) view.findViewById(R.id.tv_instruct_state);
            // Captured right after inflation, before any setTextColor call, so it holds the
            // layout's own colours for restoring later.
            holder.defaultStateColors = holder.stateView.getTextColors();

            holder.attendImage = (ImageView) view.findViewById(R.id.iv_instruct_attend);
            holder.attendLayout = (LinearLayout) view.findViewById(R.id.ll_instruct_attend);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox_instruct);
            view.setTag(holder);
        } else
        {
            holder = (InstructViewHolder) view.getTag();
        }
        holder.approvalView.setText(currentItem.getCreateName());
        holder.titleView.setText(currentItem.getTitle());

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
        holder.approvalView.setText(currentItem.getCreateName());

        holder.stateView.setText(currentItem.getStateName());
        // Only these five states set a colour. Others use the layout's default colour.
        if ("待办".equals(currentItem.getStateName()))
        {
            holder.stateView.setTextColor(Color.parseColor("#ff0000"));// 红色
        } else if ("完成".equals(currentItem.getStateName()))
        {
            holder.stateView.setTextColor(Color.parseColor("#85e04d"));// --完成-->绿色
        } else if ("过期".equals(currentItem.getStateName()) || "取消".equals(currentItem.getStateName())
                || "结束".equals(currentItem.getStateName()))
        {
            holder.stateView.setTextColor(Color.parseColor("#828282"));// --灰色
        } else
        {
            // Restores the captured default so a recycled row does not keep the previous item's
            // state colour.
            holder.stateView.setTextColor(holder.defaultStateColors);
        }

        if (checkable)
        {
            holder.checkBox.setVisibility(View.VISIBLE);

            // containsKey is checked first because get returns null for a missing id, and unboxing
            // that null would throw NullPointerException.
            boolean checked = (checkedMap.containsKey(currentItem.getId()) && checkedMap.get(currentItem.getId()));
            holder.checkBox.setChecked(checked);
        } else
        {
            // GONE rather than INVISIBLE, so the checkbox takes no space in the row while checking
            // is off.
            holder.checkBox.setVisibility(View.GONE);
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
        // Instructions are cancelled as type followDictate with the item's own id; the response
        // goes to an AttendInstructDeleteListener with this adapter and the position.
        long id = items.get(position).getId();
        CancelAttendRequestBean requestBean = new CancelAttendRequestBean("followDictate", id);
        httpClient.requestPost(JsonBean.class, requestBean, new AttendInstructDeleteListener(this, position), null);
    }

    public static interface OnItemCheckListener
    {
        void onItemChecked(int position);
    }

    /**
     * Holds a row's child views, cached in the view tag, plus the state colours captured at
     * inflation.
     */
    protected class InstructViewHolder
    {
        public TextView titleView;
        public TextView time1View;
        public TextView time2View;
        public TextView approvalView;
        public TextView stateView;
        public ColorStateList defaultStateColors;
        public ImageView attendImage;
        public LinearLayout attendLayout;
        private View rootView;
        private CheckBox checkBox;
    }
}
