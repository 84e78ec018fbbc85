/*
 * Extends the kit's conversation list with an empty-list tip, a divider line and a popup menu for
 * starting private or discussion chats. onCreateView binds the views, wires the popup and
 * registers with EventBus. initConversationListListener then installs a fresh adapter plus the
 * receive and behaviour listeners, and onDestroyView clears those registrations. Empty-state
 * visibility comes from the client's stored list in updateEmptyView, and from adapter changes once
 * observeAdapter has attached AdapterChangeObserver. The menu buttons open AtOthersActivity for a
 * result, and onActivityResult turns the selection into a new discussion or a private chat.
 */
package com.pelrerex.xyd.activity.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 自定义会话列表界面
 */
public class XydConversationListFragment extends ConversationListFragment implements
		OnClickListener {

	/**
	 * 点击创建会话按钮弹出的选择群聊、单聊的小窗口
	 */
	PopupWindow addMenuPopup;

	/**
	 * 当会话列表为空时显示的提示布局
	 */
	LinearLayout noConversationTip;

	/**
	 * 会话列表窗口右上角的创建会话按钮
	 */
	ImageButton newConversationButton;

	/**
	 * 创建会话时的后续页面跳转意图requestCode，为创建群聊
	 */
	private final int requestCodeDiscussChat = 1;

	/**
	 * 创建会话时的后续页面跳转意图requestCode，为创建单聊
	 */
	private final int requestCodePrivateChat = 2;

	/**
	 * 会话列表界面
	 */
	ListView conversationListView;


	/**
	 * 与AtOthersActivity相关联的单聊按钮
	 */
	private Button privateChatButton;

	/**
	 * 与AtOthersActivity相关联的群聊按钮
	 */
	private Button discussChatButton;

	/**
	 * Empty view looked up by android.R.id.empty. Its text is set to the no-conversation prompt,
	 * and ConversationTextWatcher reacts to edits of it.
	 */
	TextView emptyView;

	/**
	 * 会话列表中的分隔线，有会话时显示
	 */
	View xydLine;

	/**
	 * Set only by observeAdapter, so it stays null until then; AdapterChangeObserver reads its
	 * count.
	 */
	ListAdapter listAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views below are looked up in the layout returned by the kit, so that layout has to
		// contain these ids.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		noConversationTip = (LinearLayout) view.findViewById(R.id.linear_no_conversationTip);
		conversationListView = (ListView) view.findViewById(R.id.rc_list);
		newConversationButton = (ImageButton) view.findViewById(R.id.imgbtn_newconversation);
		this.xydLine = view.findViewById(R.id.line_xyd);

		// The popup is built once per view and reused each time it opens; its content holds the
		// two chat-type buttons.
		addMenuPopup = new PopupWindow(getActivity());
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.conversionlist_addmenu, null);
		privateChatButton = (Button) layout.findViewById(R.id.btn_create_private_chat);
		discussChatButton = (Button) layout.findViewById(R.id.btn_create_discusschat);
		emptyView = (TextView) view.findViewById(android.R.id.empty);
		addMenuPopup.setContentView(layout);
		addMenuPopup.setOnDismissListener(new PopupDismissListener(this));
		addMenuPopup.setOutsideTouchable(true);
		addMenuPopup.setFocusable(true);
		newConversationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Size and a transparent background are reapplied on every open. update() pushes
				// them to the window before it is anchored directly below the button.
				addMenuPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
				addMenuPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				ColorDrawable dw = new ColorDrawable(0x00000000);
				addMenuPopup.setBackgroundDrawable(dw);
				addMenuPopup.update();
				addMenuPopup.showAsDropDown(newConversationButton, 0, 0);
			}
		});

		/*
		 *点击创建会话按钮弹出的选项布局
		 */
		discussChatButton.setOnClickListener(this);
		privateChatButton.setOnClickListener(this);

		// Both start hidden until updateEmptyView or the adapter observer decides which one to
		// show.
		xydLine.setVisibility(View.GONE);
		noConversationTip.setVisibility(View.GONE);
		emptyView.addTextChangedListener(new ConversationTextWatcher(this));
		// Called directly with a placeholder int; the same method is an EventBus subscriber, and
		// the int is never read.
		initConversationListListener(1);
		// Paired with the unregister in onDestroyView, so the tagged subscribers run only while
		// this view exists.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// The receive listener is cleared only when the client exists; the behaviour listener is
		// cleared through a static setter.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
			RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(null);
		}
		RongIM.setConversationListBehaviorListener(null);
	}

	/**
	 * Callers must make sure RongIM and its client are non-null. The lookup result arrives in
	 * DiscussionRefreshCallback, which writes it to the kit cache.
	 */
	final void loadDiscussion(String discussionId) {
		RongIM rongIM = RongIM.getInstance();
		RongIMClientWrapper client = rongIM.getRongIMClient();
		client.getDiscussion(discussionId, new DiscussionRefreshCallback(this));
	}

	/**
	 * 收到刷新事件时刷新讨论组信息
	 *
	 * @param discussionId
	 */
	@Subscriber(tag = "com.pelrerex.xyd.refresh.discuess")
	protected void refreshConversationName(String discussionId) {
		// Runs for posts on the refresh tag; the payload is the discussion id.
		loadDiscussion(discussionId);
	}

	@Subscriber(tag = "com.pelrerex.xyd.converlist.listener.init")
	protected void initConversationListListener(int i) {
		// If the chat service is not up, this returns early and leaves any earlier adapter and
		// listeners in place.
		if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
			return;
		}
		xydLine.setVisibility(View.GONE);
		// Each call replaces the adapter and both listeners with new instances; observeAdapter
		// later reads this adapter back from the list view.
		this.setAdapter(new ConversationListAdapter(getActivity()));
		// 设置接收消息的监听器
		RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(new MessageReceiveListener(this));
		RongIM.getInstance();
		RongIM.setConversationListBehaviorListener(new ConversationBehaviorListener(this));
		updateEmptyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the empty state each time the fragment resumes.
		updateEmptyView();
	}

	/**
	 * 监听会话列表适配器变化以更新空布局
	 */
	final void observeAdapter() {
		// If the list view has no adapter yet, no observer is registered; a later call can
		// register one.
		listAdapter = conversationListView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		// Every call adds another observer. Each one applies the same visibility rules, so extra
		// observers repeat the same work.
		listAdapter.registerDataSetObserver(new AdapterChangeObserver(this));
	}

	/**
	 * 更新融云会话列表中的空布局
	 */
	private void updateEmptyView() {
		// Skips the update until onCreateView has bound the views.
		if (this.noConversationTip == null) {
			return;
		}

		//聊天服务未启动
		if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
			xydLine.setVisibility(View.GONE);
			noConversationTip.setVisibility(View.GONE);
			return;
		}

		// The decision comes from the client's stored conversations, not from the adapter. A null
		// or empty list shows the tip and resets the prompt text, while one or more entries show
		// the divider.
		List<Conversation> ls = RongIM.getInstance().getRongIMClient().getConversationList();

		if (ls == null || ls.size() == 0) {
			noConversationTip.setVisibility(View.VISIBLE);
			xydLine.setVisibility(View.GONE);
			emptyView.setText("暂时没有会话\r\n点击右上角开始会话");
		} else {
			noConversationTip.setVisibility(View.GONE);
			xydLine.setVisibility(View.VISIBLE);
		}
	}

	/*
	点击创建会话按钮弹出框上的按钮单击事件
	 */
	@Override
	public void onClick(View v) {
		// Both buttons close the popup first, then show a toast and stop if the chat service is
		// not ready.
		switch (v.getId()) {
			case R.id.btn_create_discusschat:
				addMenuPopup.dismiss();
				if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
					ToastUtil.showBottom(getActivity(), "聊天服务正在启动");
					return;
				}
				Intent selectPersons = new Intent(getActivity(), AtOthersActivity.class);
				this.startActivityForResult(selectPersons, requestCodeDiscussChat);
				break;

			case R.id.btn_create_private_chat:
				addMenuPopup.dismiss();
				if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
					ToastUtil.showBottom(getActivity(), "聊天服务正在启动");
					return;
				}
				Intent selectSinglePerson = new Intent(getActivity(), AtOthersActivity.class);
				// The singleChoose extra opens the picker for a single person; its result is
				// handled under requestCodePrivateChat.
				selectSinglePerson.putExtra("singleChoose", true);
				this.startActivityForResult(selectSinglePerson, requestCodePrivateChat);
				break;

			default:
				break;
		}
	}

	/**
	 * 点击创建会话按钮弹出框上的按钮后续的页面跳转
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored. On OK, data must be non-null and carry both
		// string lists.
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<String> atPersons;
			ArrayList<String> atPersonNames;
			switch (requestCode) {

				case requestCodeDiscussChat:
					atPersons = data.getStringArrayListExtra("atPersons");
					atPersonNames = data.getStringArrayListExtra("atPersonNames");
					//包含自己
					atPersons.add(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
					atPersonNames.add(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
					String discussChatName = ListUtils.join(atPersonNames);
					// For example, if the joined text is "Ann,Bob,Cy", it becomes "Ann、Bob、Cy" (10
					// chars, kept as is). A 20-char result is cut to its first 16 chars.
					discussChatName = discussChatName.replaceAll(",", "、");
					if (discussChatName.length() > 16) {
						discussChatName = discussChatName.substring(0, 16);
					}
					//创建讨论组，回调接口获取创建讨论组dicussionId
					RongIM.getInstance().getRongIMClient().createDiscussion(discussChatName, atPersons, new DiscussionCreateCallback(this, discussChatName));
					break;

				case requestCodePrivateChat:
					//AtOthersActivity以单选方式打开
					if (RongIM.getInstance() != null) {
						atPersons = data.getStringArrayListExtra("atPersons");
						atPersonNames = data.getStringArrayListExtra("atPersonNames");
						// Only the first selected id and name are used; an empty selection opens
						// nothing.
						if (atPersons.size() > 0) {
							RongIM.getInstance().startPrivateChat(this.getActivity(), atPersons.get(0) + "", atPersonNames.get(0));
						}
					}
					break;

				default:
					break;
			}
		}
	}
}
