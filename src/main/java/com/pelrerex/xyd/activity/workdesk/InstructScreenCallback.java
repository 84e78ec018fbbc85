/*
 * Loads the list of instruct states for the filter screen and shows them as a checkable grid.
 * Every callback closes the loading dialog and shows the content area, so the screen never stays
 * blank. On success, entries named "继续执行" are dropped and the remaining names feed an
 * EssayGridAdapter. Items whose code appears in the activity's comma-separated state string are
 * pre-checked, so earlier filter choices are restored.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;
import android.view.View;

import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

class InstructScreenCallback implements OnResponseListener {

	final InstructScreenActivity activity;
	/**
	 * Display names in the same order as activity.screenStates; grid position i maps to
	 * screenStates.get(i).
	 */
	private ArrayList<String> names;

	InstructScreenCallback(InstructScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String error) {
		activity.loadingDialog.dismiss();
		activity.contentLayout.setVisibility(View.VISIBLE);
		Log.v(activity.TAG, activity.TAG + "fail");
	}

	@Override
	public void OnRequestError(String error) {
		activity.loadingDialog.dismiss();
		activity.contentLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResponseSucess(int operation, Object object) {
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.loadingDialog.dismiss();
		//状态加载成功回调
		ScreenStateResultBean screenStateResultBean=(ScreenStateResultBean)object;
		activity.screenStates = screenStateResultBean.getData();
		// After a removal the next item moves into slot i, so i is decremented to check that slot
		// again. For example, with two matching entries side by side, both are removed.
		for (int i = 0; i < activity.screenStates.size(); i++) {
			if ("继续执行".equals(((ScreenStateInfo) activity.screenStates.get(i)).getName())) {
				activity.screenStates.remove(i);
				i--;
			}
		}
		names = new ArrayList<String>();
		for (int i = 0; i < activity.screenStates.size(); i++) {
			names.add(((ScreenStateInfo) activity.screenStates.get(i)).getName());
		}
		// With no states left, no adapter is set and the grid stays as it was. The check also
		// keeps the length passed to toArray from going below zero.
		if (names.size() > 0) {
			activity.senceNames = names.toArray(new String[names.size() - 1]);
			activity.gridAdapter = new EssayGridAdapter(activity, activity.senceNames);
			// The null test inside the loop condition skips the loop when no filter was chosen.
			// For state "a,c", the items with codes "a" and "c" are checked.
			for (int i = 0; activity.state != null && i < activity.screenStates.size(); i++) {
				if (Arrays.asList(activity.state.split(",")).contains(activity.screenStates.get(i).getCode())) {
					activity.gridAdapter.setItemChecked(i, true);
				}
			}
			activity.instructGrid.setAdapter(activity.gridAdapter);
		}
	}
	@Override
	public void onResponseFail(String msg) {
		activity.loadingDialog.dismiss();
		activity.contentLayout.setVisibility(View.VISIBLE);
		ToastUtil.showCenter(activity.getApplicationContext(), msg);
	}
}
