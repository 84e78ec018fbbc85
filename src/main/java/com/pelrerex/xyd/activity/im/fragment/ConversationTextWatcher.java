/*
 * Watches edits to the fragment's empty view and, when its condition holds, shows the
 * no-conversation tip and hides the divider. The other two TextWatcher hooks do nothing.
 */
package com.pelrerex.xyd.activity.im.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConversationTextWatcher implements TextWatcher {
    ConversationTextWatcher(XydConversationListFragment fragment) {
        this.fragment = fragment;
    }

    final XydConversationListFragment fragment;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 空列表提示可见时显示空布局并隐藏分隔线
        if (fragment.emptyView.isShown() && fragment.emptyView.getText().toString().equals("暂时没有会话")) {
            fragment.noConversationTip.setVisibility(View.VISIBLE);
            fragment.xydLine.setVisibility(View.GONE);
        }
    }
}
