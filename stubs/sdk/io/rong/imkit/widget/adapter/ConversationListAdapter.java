/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/** Rows of the conversation list: title, unread count and the latest message; views built in code. */
public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> items = new ArrayList<UIConversation>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    /** The one-line text a message content is shown as. */
    public static String describe(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof ImageMessage) {
            return "[图片]";
        }
        if (content instanceof LocationMessage) {
            String place = ((LocationMessage) content).getPoi();
            return "[位置]" + (place == null ? "" : " " + place);
        }
        return "";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation item = items.get(position);
        Conversation conversation = item.getConversation();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        int unread = conversation.getUnreadMessageCount();
        title.setText(item.getUIConversationTitle() + (unread > 0 ? " (" + unread + ")" : ""));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView latest = new TextView(context);
        latest.setText(conversation.getLatestMessage() == null ? ""
                : describe(conversation.getLatestMessage().getContent()));
        row.addView(title);
        row.addView(latest);
        return row;
    }
}
