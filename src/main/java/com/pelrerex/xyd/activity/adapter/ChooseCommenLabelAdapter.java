/*
 * Lists plain label strings as checkable rows and keeps a multi-selection in a map keyed by row
 * position. toggleItem flips one position and redraws. buildResultBundle returns the checked
 * labels and their positions as two comma-joined strings. Checks stay tied to positions, so a
 * changed label list keeps them on whatever labels now sit at those indexes.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrerex.xyd.R;

import java.util.HashMap;
import java.util.List;

/**
 * 选择常用标签
 */
public class ChooseCommenLabelAdapter extends BaseAdapter {
    private List<String> labels;
    private Context context;

    /**
     * Position → checked. A missing key reads as unchecked. getCheckedStates exposes this same
     * map, so outside writes show on the next redraw.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    public ChooseCommenLabelAdapter(Context context,
                                    List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final LabelViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_choose_work_day_list_item, null);
            holder = new LabelViewHolder();
            holder.label = (TextView) view.findViewById(R.id.tv_day_choose);
            view.setTag(holder);
        } else {
            holder = (LabelViewHolder) view.getTag();
        }
        // The checkbox is looked up on every bind and set only from checkedStates, so the map
        // alone decides what is drawn.
        holder.checkBox = (CheckBox) view.findViewById(R.id.rb_day_choose);
        holder.label.setText(labels.get(position));

        if (checkedStates.containsKey(position)
                && checkedStates.get(position) == true) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return view;
    }

    /**
     * 用于外界调用获取这里的结果.
     */
    public Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        StringBuilder descriptBuilder = new StringBuilder();
        StringBuilder valuesBuilder = new StringBuilder();
        // Collects checked rows in position order. For example, with labels x, y and z and rows 0
        // and 2 checked, the describe string is "x,z," and the values string is "0,2,". Each ends
        // with a comma, and both are empty when nothing is checked.
        for (int i = 0; i < getCount(); i++) {
            if (checkedStates.containsKey(i) && checkedStates.get(i) == true) {
                descriptBuilder.append(labels.get(i) + ",");
                valuesBuilder.append(i + ",");
            }
        }
        System.out.println("workday valuesStr----->"
                + valuesBuilder.toString());

        // The values here are row indexes, not label ids, and callers must use exactly these two
        // keys.
        bundle.putString("commenLabel decribe", descriptBuilder.toString());
        bundle.putString("commenLabel values", valuesBuilder.toString());
        return bundle;
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    /**
     * 点击每一个item
     */
    public void toggleItem(int position) {
        // 如果当前项已经选中,再次点击则取消选中
        if (checkedStates.containsKey(position)
                && checkedStates.get(position) == true) {
            // A checked position becomes unchecked. A missing or false entry becomes checked, so
            // the first toggle always checks the row.
            checkedStates.put(position, false);
        } else {
            checkedStates.put(position, true);
        }

        // Redrawing is what moves the new state onto the visible checkboxes.
        notifyDataSetChanged();
    }

    static class LabelViewHolder {
        TextView label;
        CheckBox checkBox;
    }
}
