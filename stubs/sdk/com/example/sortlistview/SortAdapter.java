// Stand-in for the sort-list sample's SortAdapter (com.example.sortlistview, not served by any
// registry): lists contacts already sorted by letter; the first row of each letter shows the
// letter above the name. Rows are built in code.
package com.example.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SortAdapter extends BaseAdapter {
    private final Context context;
    private List<SortContact> list;

    public SortAdapter(Context context, List<SortContact> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows the given contacts in place of the current ones. */
    public void updateListView(List<SortContact> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The first index whose sort letter starts with the given character, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        if (convertView == null) {
            row = new Row(context);
            convertView = row.root;
            convertView.setTag(row);
        } else {
            row = (Row) convertView.getTag();
        }
        SortContact contact = list.get(position);
        String letters = contact.getSortLetters();
        boolean first = letters != null && letters.length() > 0
                && getPositionForSection(Character.toUpperCase(letters.charAt(0))) == position;
        row.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        row.letter.setText(letters);
        row.name.setText(contact.getName());
        return convertView;
    }

    private static final class Row {
        final LinearLayout root;
        final TextView letter;
        final TextView name;

        Row(Context context) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            letter = new TextView(context);
            letter.setBackgroundColor(Color.LTGRAY);
            letter.setPadding(24, 4, 0, 4);
            name = new TextView(context);
            name.setPadding(24, 24, 0, 24);
            root.addView(letter);
            root.addView(name);
        }
    }
}
