/*
 * Shows the group-chat screen: the layout is inflated, the title bar is set to "群聊" (group chat)
 * in the main style with a click handler that does nothing, and the loading view is kept. Task
 * results are packed into Message objects and passed to the fragment's handler, whose handling
 * stays that of BaseFragment.
 */
package com.pelrerex.xyd.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

public class GroupChatFragment extends BaseFragment implements TaskCallback {

	private LoadingController loadingController;
	private MyHandler<GroupChatFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler must exist before any result arrives in onTaskResult.
		handler = new MyHandler<GroupChatFragment>(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_chat, container, false);
		initViews(view);
		return view;
	}
	
	private void initViews(View view){
		TitleBar titleBar= (TitleBar) view.findViewById(R.id.crowd_chat_titlebar);
		// The click listener given to the title bar has an empty body, so a title click has no
		// effect.
		titleBar.setDisplayName("群聊", null, null, TitleBar.Style.MAIN, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		loadingController= (LoadingController) view.findViewById(R.id.group_chat_loading);
	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult obj) {
		// The result's error code goes into msg.what and the result itself into msg.obj.
		Message msg = new Message();
		msg.what = obj.errorCode;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
