/*
 * Binds MessagePlanInfo rows into the shared adapter_message_list_item layout, showing each item's
 * creation time through ChineseDateParser and its message content, and reuses row views through
 * the ViewHolder stored in each view's tag.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.MessagePlanInfo;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.util.List;

public class MessagePlanListAdapter extends BaseAdapter {

    private Context context;
    private List<MessagePlanInfo> items;
    private boolean selectable;
    private MessagePlanInfo currentPlan;

    public MessagePlanListAdapter(Context context,List<MessagePlanInfo> items) {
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
    public View getView(final  int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // currentPlan is reassigned on every bind and is used only during this call.
        currentPlan = items.get(position);
        // A new view is inflated without a parent and its widgets are looked up once; a recycled
        // view skips these lookups.
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_list_item,null);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.message_checkBox);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The time string is passed on unchanged, whether empty or not.
        String time = currentPlan.getCreateTime();
        holder.timeView.setText(ChineseDateParser.compactToChineseDateTimeSeconds(time));
        holder.contentView.setText(currentPlan.getMsgContent());
        return convertView;
    }
    /**
     * Cached widgets for one row, kept as the view's tag.
     */
    public class ViewHolder {
        public TextView timeView;
        public TextView contentView;
        public CheckBox checkBox;
    }
}
