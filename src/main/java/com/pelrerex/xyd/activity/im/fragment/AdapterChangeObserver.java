/*
 * Keeps the fragment's empty-list layout in step with its conversation adapter: on each data
 * change it shows the divider or the no-conversation tip, based on the adapter's item count.
 */
package com.pelrerex.xyd.activity.im.fragment;

import android.database.DataSetObserver;
import android.view.View;

class AdapterChangeObserver extends DataSetObserver {
    AdapterChangeObserver(XydConversationListFragment fragment) {
        this.fragment = fragment;
    }

    final XydConversationListFragment fragment;

    @Override
    public void onChanged() {
        super.onChanged();
        // A count of zero takes the else branch and also restores the prompt text.
        if (fragment.listAdapter.getCount() > 0) {
            fragment.noConversationTip.setVisibility(View.GONE);
            fragment.xydLine.setVisibility(View.VISIBLE);
        } else {
            fragment.noConversationTip.setVisibility(View.VISIBLE);
            fragment.xydLine.setVisibility(View.GONE);
            fragment.emptyView.setText("暂时没有会话\r\n点击右上角开始会话");
        }
    }
}
