/*
 * Shows MessageInfo rows with time, content and a checkbox, and records which rows are checked in
 * selectedMap, keyed by list position. A checkbox click calls toggleSelection, which flips that
 * entry and refreshes the list so getView redraws every checkbox from the map. getSelectedMsgIds
 * joins the msgIds of checked positions into one comma-separated string in a Bundle, and
 * clearSelection empties the map. Because keys are positions, a selection follows the slot and not
 * the message if the list contents change.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.MessageInfo;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageInfo> items;
    private boolean selectable;
    private MessageInfo currentMessage;
    /**
     * A missing key and a false value both mean unchecked.
     */
    private HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

    public MessageListAdapter(Context context,List<MessageInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The list is not refreshed here, so visible checkboxes change only on the next redraw.
     */
    public void clearSelection() {
        this.selectedMap.clear();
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
        currentMessage = items.get(position);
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
        String time = currentMessage.getCreateTime();
        // A null or empty createTime is replaced with the current time in yyyyMMddHHmmss form, so
        // the parser still receives a compact timestamp.
        if (TextUtils.isEmpty(time)){
            Calendar nowCa = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            time = sdf.format(nowCa.getTime());
        }
        holder.timeView.setText(ChineseDateParser.compactToChineseDateTimeSeconds(time));
        holder.contentView.setText(currentMessage.getMsgContent());
        // Read state 0 marks the message unread and gets the first color; every other value gets
        // the second.
        if (currentMessage.getReadState() == 0){
            // 未读
            holder.contentView.setTextColor(Color.parseColor("#444444"));
        }else {
            holder.contentView.setTextColor(Color.parseColor("#828282"));
        }

        // The checkbox is set in both branches because a recycled row would otherwise keep the
        // checked state of the row it showed before.
        if (selectedMap.containsKey(position) && selectedMap.get(position)) {

            holder.checkBox.setChecked(true);
        } else {

            holder.checkBox.setChecked(false);
        }
        // The listener captures this bind's position, which is why it is replaced on every bind.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSelection(position);

            }
        });
        return convertView;
    }
    /**
     * 获取被选中条目的msgId
     */
    public Bundle getSelectedMsgIds() {
        Bundle result = new Bundle();
        StringBuilder msgIds = new StringBuilder();
        // Only positions 0 to getCount()-1 are visited, so map entries past the end of the list
        // are ignored. Example: positions 0 and 2 checked with msgIds 11 and 15 give "11,15"; with
        // nothing checked the string is empty.
        for (int i = 0; i < getCount(); i++) {
            if (selectedMap.containsKey(i) && selectedMap.get(i)) {
                if (msgIds.length() > 0){
                    msgIds.append(",");
                }
                msgIds.append(items.get(i).getMsgId());

            }
        }
        System.out.println("msgIds----->"+ msgIds.toString());
        result.putString("msgIds", msgIds.toString());
        return result;
    }

    /**
     * Returns the live map, so a caller's changes alter the adapter's selection directly.
     */
    public  HashMap<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }


    /**
     * A missing or false entry becomes true and a true one becomes false; the refresh then makes
     * getView redraw the checkboxes.
     */
    public void toggleSelection(int position) {
        if (this.selectedMap.containsKey(position)
                && this.selectedMap.get(position)) {

            this.selectedMap.put(position, false);
        } else {

            this.selectedMap.put(position, true);
        }

        this.notifyDataSetChanged();
    }


    public class ViewHolder {
        public TextView timeView;
        public TextView contentView;
        public CheckBox checkBox;
    }
}
