/*
 * Fills the plan-type list when the server reply arrives, using each state's name rather than its
 * dictionary value as the row text; no entry is preselected. Every outcome closes the loading
 * dialog, and only a business failure shows its message.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;
import android.view.View;

import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 计划类型加载响应事件监听
 * 
 */
class ChoosePlanTypeResponseListener implements OnResponseListener {
	final ChoosePlanTypeActivity activity;

	ChoosePlanTypeResponseListener(
			ChoosePlanTypeActivity choosePlanTypeActivity) {
		this.activity = choosePlanTypeActivity;
	}

	@Override
	public void onFailure(String string) {
		Log.v(activity.TAG, activity.TAG + "fail");
		activity.loadingDialog.dismiss();

	}

	@Override
	public void OnRequestError(String errorInfo) {
		activity.loadingDialog.dismiss();

	}

	@Override
	public void onResponseSucess(int httpCode, Object obj) {
		activity.loadingDialog.dismiss();
		ScreenStateResultBean resultBean = (ScreenStateResultBean) obj;

		activity.screenStates = resultBean.getData();

		// Rows are added in screenStates order, so a row's position also indexes the state that
		// the item listener returns. items must be empty beforehand for this to hold.
		for (int i = 0; i < activity.screenStates.size(); i++) {
			activity.items.add(activity.screenStates.get(i).getName());
		}
		activity.adapter = new ChooseCompanySizeAdapter(activity,
				activity.items);

		activity.listView.setAdapter(activity.adapter);
		activity.listView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onResponseFail(String errorInfo) {
		activity.loadingDialog.dismiss();
		ToastUtil.showCenter(activity.getApplicationContext(), errorInfo);
	}
}
