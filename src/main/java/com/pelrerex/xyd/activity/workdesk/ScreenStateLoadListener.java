/*
 * Loads the selectable states for ApplyScreenActivity into a grid of labels and pre-checks the
 * ones already chosen. The activity's pendingState holds the chosen dict codes joined by commas.
 * The index of each state matching one of them is recorded, and those indices are checked once the
 * adapter exists. Every callback dismisses the loading dialog, only success reveals the content
 * layout, and a response failure toasts the message.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;
import android.view.View;

import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class ScreenStateLoadListener implements OnResponseListener {
	final ApplyScreenActivity activity;

	ScreenStateLoadListener(ApplyScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String msg) {
		activity.loadingDialog.dismiss();
		Log.v(activity.TAG, activity.TAG + "fail");
	}

	@Override
	public void OnRequestError(String msg) {
		activity.loadingDialog.dismiss();
	}

	/**
	 * Rebuilt on each success; its only use is to produce stateLabels.
	 */
	private ArrayList<String> itemList;
	@Override
	public void onResponseSucess(int statusCode, Object response) {
		activity.contentLayout.setVisibility(View.VISIBLE);

		activity.loadingDialog.dismiss();

		ScreenStateResultBean resultBean = (ScreenStateResultBean) response;
		activity.states = resultBean.getData();
		itemList = new ArrayList<String>();
		// 已选中状态在列表中的位置
		ArrayList<Integer> stateList = new ArrayList<Integer>();
		String[] pendingStates = null;
		// A null or empty pendingState leaves pendingStates null, so nothing is pre-checked.
		if (activity.pendingState != null && activity.pendingState.length() > 0) {
			pendingStates = activity.pendingState.split(",");
		}
		for (int i = 0; i < activity.states.size(); i++) {
			if (activity.pendingState != null) {
				String dictCode = activity.states.get(i).getDictCode();

				// For example, pendingState "a,c" against states coded a, b, c records indices 0
				// and 2. A code listed twice is recorded twice.
				if (pendingStates != null && pendingStates.length > 0) {

					for (String ps : pendingStates) {
						if (ps.equals(dictCode)) {
							stateList.add(Integer.valueOf(i));
						}
					}

				}
			}

			itemList.add(activity.states.get(i).getDictValue());
		}

		activity.stateLabels = itemList.toArray(new String[itemList.size()]);

		activity.stateAdapter = new EssayGridAdapter(activity, activity.stateLabels);
		// Checks are set on the adapter before setAdapter, so the grid is first drawn with them
		// already marked.
		for (Integer position : stateList) {
			activity.stateAdapter.setItemChecked(position, true);
		}
		activity.stateGrid.setAdapter(activity.stateAdapter);

	}

	@Override
	public void onResponseFail(String msg) {
		activity.loadingDialog.dismiss();
		ToastUtil.showCenter(activity.getApplicationContext(), msg);
	}

}
