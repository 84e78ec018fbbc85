/*
 * Conversation screen that inherits all behaviour from the kit's ConversationFragment and adds
 * only a no-argument constructor.
 */
package com.pelrerex.xyd.activity.im.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 自定义会话界面
 */
public class XydConversationFragment extends ConversationFragment {


	public XydConversationFragment() {
		super();
	}
}
