/*
 * Builds LeaderPlanFragment's filter choices from the screen-state response and then loads the
 * plan list. The state names are collected into typeNames after a leading "全部" (all) entry. The
 * first state becomes typeCode and is selected in the popup adapter before requestPlanList runs.
 * An empty result leaves just "全部" and requests no plans; failures only log or toast.
 */
package com.pelrerex.xyd.fragment;

import android.util.Log;

import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class ScreenStateResponseListener implements OnResponseListener {

	ScreenStateResponseListener(LeaderPlanFragment f) {
		super();
		fragment = f;
	}

	final LeaderPlanFragment fragment;

	@Override
	public void onFailure(String error) {
		Log.v(fragment.TAG, fragment.TAG + "fail");
	}

	@Override
	public void OnRequestError(String error) {
	}

	@Override
	public void onResponseSucess(int status, Object obj) {
		ScreenStateResultBean result = (ScreenStateResultBean) obj;
		fragment.screenStates = result.getData();
		// A new list is made on every response; states A and B give ["全部", A, B].
		fragment.typeNames = new ArrayList<String>();
		fragment.typeNames.add("全部");
		if (fragment.screenStates.size() > 0) {
			int size = fragment.screenStates.size();
			for (int i = 0; i < size; i++) {
				fragment.typeNames.add(fragment.screenStates.get(i).getName());
			}
			fragment.typeCode = fragment.screenStates.get(0).getCode();
			// The adapter is created and bound to the popup list once; later responses only notify
			// the existing adapter.
			if (fragment.typeAdapter == null) {
				fragment.typeAdapter = new ChooseCompanySizeAdapter(fragment.getActivity(), fragment.typeNames);
				fragment.popListView.setAdapter(fragment.typeAdapter);
			} else {
				fragment.typeAdapter.notifyDataSetChanged();
			}
			// Selection is by name, so the first real state is selected rather than the "全部" entry
			// at index 0.
			fragment.typeAdapter.selectByValue(fragment.screenStates.get(0).getName());
			// 加载数据
			fragment.requestPlanList();
		}
	}

	@Override
	public void onResponseFail(String message) {
		ToastUtil.showCenter(fragment.getActivity(), message);
	}

}
