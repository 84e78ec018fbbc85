/*
 * Builds the application-type list once the dictionary data arrives. Each state's display value is
 * added to items, which backs the adapter, and a type passed in the launching intent is
 * preselected by its value. Every outcome dismisses the loading dialog, and a business failure
 * also toasts its message.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 添加申请单 申请类型加载响应事件监听
 * 
 */
class ChooseApplyTypeResponseListener implements OnResponseListener {
	final ChooseApplyTypeActivity activity;

	ChooseApplyTypeResponseListener(
			ChooseApplyTypeActivity chooseApplyTypeActivity) {
		this.activity = chooseApplyTypeActivity;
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

		// items is appended to, so it lines up with screenStates only when it starts empty. The
		// item listener depends on that match by position.
		for (int i = 0; i < activity.screenStates.size(); i++) {
			activity.items.add(activity.screenStates.get(i).getDictValue());
		}
		activity.adapter = new ChooseCompanySizeAdapter(activity,
				activity.items);

		Bundle bundle = activity.getIntent().getExtras();
		// Preselection compares the extra against display values, not dictionary codes. Without a
		// "type" extra, no row is highlighted.
		if ((bundle != null) && bundle.containsKey("type")) {

			activity.adapter
					.selectByValue(bundle.getString("type"));
		}

		activity.listView.setAdapter(activity.adapter);
		activity.listView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onResponseFail(String errorInfo) {
		activity.loadingDialog.dismiss();
		ToastUtil.showCenter(activity.getApplicationContext(), errorInfo);
	}
}
