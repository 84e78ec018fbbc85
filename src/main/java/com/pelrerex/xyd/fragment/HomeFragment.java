/*
 * Inflates the home layout and keeps its loading view. Task results are wrapped in Message
 * objects, with the error code as msg.what, and sent to a handler created in onCreate; message
 * handling is left to BaseFragment.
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

public class HomeFragment extends BaseFragment implements TaskCallback {

	private LoadingController loadingController;
	private MyHandler<HomeFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onTaskResult relies on this handler, so onCreate must run before any request completes.
		handler = new MyHandler<HomeFragment>(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Unlike FPageMainFragment, which inflates the same layout, this inflates with the
		// container and attachToRoot false, so the container's layout parameters apply.
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		initViews(view);
		return view;
	}
	
	private void initViews(View view){
		loadingController= (LoadingController) view.findViewById(R.id.home_loading);
	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult obj) {
		Message msg = new Message();
		msg.what = obj.errorCode;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
