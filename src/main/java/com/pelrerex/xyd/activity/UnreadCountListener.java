/*
 * Forwards each change in the unread IM message count to the activity, which updates the chat tab
 * badge with the new number.
 */
package com.pelrerex.xyd.activity;

import io.rong.imkit.RongIM;

/** 未读消息监听器 */
class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
    final MainActivity mainActivity;

    UnreadCountListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onMessageIncreased(int arg0) {
        mainActivity.updateChatBadge(arg0);
    }
}
