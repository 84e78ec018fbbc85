/*
 * Fills the application filter list once the condition data arrives. The returned states back the
 * adapter, and a parallel list of their display values is used to pre-toggle every row named in
 * the activity's comma-separated typeDescription before the list is shown. Every outcome dismisses
 * the loading dialog, and only a business failure shows a toast.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;
import android.view.View;

import com.pelrerex.xyd.activity.adapter.ChooseApplyTypeAdapter;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 申请单筛选 数据加载响应事件监听
 * 
 */
class ApplyScreenTypeResponseListener implements OnResponseListener {
	final ApplyScreenTypeActivity activity;

	ApplyScreenTypeResponseListener(
			ApplyScreenTypeActivity applyScreenTypeActivity) {
		this.activity = applyScreenTypeActivity;
	}

	@Override
	public void onFailure(String string) {
		activity.loadingDialog.dismiss();
		Log.v(activity.TAG, activity.TAG + "fail");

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

		// typeNames is appended to, not replaced, so its indexes match screenStates only when it
		// starts out empty.
		for (int i = 0; i < activity.screenStates.size(); i++) {
			activity.typeNames
					.add(activity.screenStates.get(i).getDictValue());
		}
		activity.adapter = new ChooseApplyTypeAdapter(activity,
				activity.screenStates);
		if (activity.typeDescription != null) {
			// Matching uses exact display values: "A,B" toggles each row whose value equals "A" or
			// "B". A value that appears on two rows toggles both rows.
			String[] arr = activity.typeDescription.split(",");
			if (arr.length > 0) {
				for (String str : arr) {
					for (int i = 0; i < activity.typeNames.size(); i++) {
						if (activity.typeNames.get(i).equals(str)) {
							activity.adapter.toggleItem(i);
						}
					}
				}
			}
			activity.adapter.notifyDataSetChanged();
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
