/*
 * Dismiss listener for the new-conversation popup menu; it keeps a reference to the fragment but
 * does nothing when the popup closes.
 */
package com.pelrerex.xyd.activity.im.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    PopupDismissListener(XydConversationListFragment fragment) {
        this.fragment = fragment;
    }

    final XydConversationListFragment fragment;

    @Override
    public void onDismiss() {

    }
}
