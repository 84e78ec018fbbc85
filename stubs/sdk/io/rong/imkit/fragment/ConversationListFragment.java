/*
 * Stand-in for the RongCloud IM SDK (io.rong.*), which no package registry serves.
 * Written for this project from the app's calls; it is not the vendor's code.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored conversations, latest first; a tap opens the chat unless the app's
 * ConversationListBehaviorListener takes it.
 *
 * An app may give its own list layout by naming it rc_fr_conversationlist with the list under the
 * id rc_list (looked up by name in the app's resources); without one the view is built in code: the
 * list and an android.R.id.empty text.
 */
public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ListView listView;
    private ConversationListAdapter adapter;
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /**
     * rong://<package>/conversationlist?private=..&group=..: a type is listed when the Uri names
     * it (the true/false value, whether the kit would fold that type into one row, is not
     * modelled); without a Uri every type is listed.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        String pkg = context.getPackageName();
        int layoutId = context.getResources().getIdentifier("rc_fr_conversationlist", "layout", pkg);
        int listId = context.getResources().getIdentifier("rc_list", "id", pkg);
        View root = null;
        if (layoutId != 0 && listId != 0) {
            root = inflater.inflate(layoutId, container, false);
            listView = (ListView) root.findViewById(listId);
        }
        if (listView == null) {
            FrameLayout frame = new FrameLayout(context);
            listView = new ListView(context);
            TextView empty = new TextView(context);
            empty.setId(android.R.id.empty);
            frame.addView(listView);
            frame.addView(empty);
            root = frame;
        }
        if (adapter == null) {
            adapter = new ConversationListAdapter(context);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof UIConversation)) {
                    return;
                }
                UIConversation conversation = (UIConversation) item;
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if ((listener == null || !listener.onConversationClick(getActivity(), view, conversation))
                        && RongIM.getInstance() != null) {
                    RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return item instanceof UIConversation && listener != null
                        && listener.onConversationLongClick(getActivity(), view, (UIConversation) item);
            }
        });
        RongIMClient.getInstance().addChangeWatcher(watcher);
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.getInstance().removeChangeWatcher(watcher);
        listView = null;
    }

    private void refresh() {
        if (listView == null || adapter == null || RongIM.getInstance() == null) {
            return;
        }
        List<Conversation.ConversationType> types = new ArrayList<Conversation.ConversationType>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri == null || uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        List<UIConversation> rows = new ArrayList<UIConversation>();
        for (Conversation c : RongIMClient.getInstance()
                .getConversationList(types.toArray(new Conversation.ConversationType[0]))) {
            rows.add(new UIConversation(c, RongIM.getInstance().getConversationTitle(c)));
        }
        adapter.setConversations(rows);
    }
}
