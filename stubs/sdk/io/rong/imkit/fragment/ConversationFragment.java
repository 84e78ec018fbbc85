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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.Locale;

/**
 * One chat: the stored messages of the conversation, an input, a location button (through the
 * app's RongIM.LocationProvider) and a send button; views built in code. Messages shown while the
 * fragment is resumed count as read.
 *
 * The conversation comes from rong://<package>/conversation/<type>?targetId=.. given to setUri, or
 * else from the hosting Activity's intent data of the same form.
 */
public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ListView listView;
    private EditText input;
    private ArrayAdapter<Message> adapter;
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public ConversationFragment() {
    }

    public void setUri(Uri uri) {
        readUri(uri);
        refresh();
    }

    private void readUri(Uri uri) {
        if (uri == null || uri.getLastPathSegment() == null || uri.getQueryParameter("targetId") == null) {
            return;
        }
        try {
            type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.ROOT));
            targetId = uri.getQueryParameter("targetId");
        } catch (IllegalArgumentException notAConversation) {
            // not a conversation Uri: keep what is known
        }
    }

    private void send(io.rong.imlib.model.MessageContent content) {
        if (type != null) {
            RongIMClient.getInstance().sendMessage(type, targetId, content);
        }
    }

    private UserInfo userInfo(String userId) {
        UserInfo info = RongIM.getInstance() == null ? null : RongIM.getInstance().getUserInfo(userId);
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        if (type == null && getActivity().getIntent() != null) {
            readUri(getActivity().getIntent().getData());
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button location = new Button(context);
        location.setText("位置");
        bar.addView(location);
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(sendButton);
        root.addView(bar);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0 && type != null
                        && RongIMClient.getInstance().sendMessage(type, targetId, TextMessage.obtain(text)) != null) {
                    input.setText("");
                }
            }
        });
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.LocationProvider provider = RongIM.getLocationProvider();
                if (provider != null) {
                    provider.onStartLocation(getActivity(), new RongIM.LocationProvider.LocationCallback() {
                        @Override
                        public void onSuccess(LocationMessage message) {
                            send(message);
                        }
                    });
                }
            }
        });

        adapter = new ArrayAdapter<Message>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Message message = getItem(position);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                TextView sender = new TextView(context);
                final UserInfo user = userInfo(message.getSenderUserId());
                sender.setText(user.getName());
                sender.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                        if (listener != null) {
                            listener.onUserPortraitClick(getActivity(), message.getConversationType(), user);
                        }
                    }
                });
                TextView content = new TextView(context);
                content.setText(ConversationListAdapter.describe(message.getContent()));
                row.addView(sender);
                row.addView(content);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, adapter.getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, adapter.getItem(position));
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
        if (listView == null || type == null) {
            return;
        }
        if (isResumed()) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        }
        adapter.clear();
        for (Message message : RongIMClient.getInstance().getMessages(type, targetId)) {
            adapter.add(message);
        }
        listView.setSelection(adapter.getCount() - 1);
    }
}
