package com.pelrerex.xyd.activity.schedule;

import android.util.Log;
import android.view.View;

import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class InstructListResponseListener implements OnResponseListener {
	final InstructListActivity activity;
	private ArrayList<String> codes;
	InstructListResponseListener(InstructListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(String msg) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new InstructListFailReloadListener(this));
		Log.v(activity.TAG, activity.TAG+"fail");
	}

	@Override
	public void OnRequestError(String msg) {
		activity.loadingController.fail("数据加载失败,点击重试");
		activity.loadingController.setOnReloadListener(new InstructListRequestErrorReloadListener(this));

	}

	@Override
	public void onResponseSucess(int statusCode, Object obj) {
		activity.screenLayout.setVisibility(View.VISIBLE);

		ScreenStateResultBean screenStateResultBean = (ScreenStateResultBean) obj;
		ArrayList<ScreenStateInfo> screenStateInfos = screenStateResultBean
				.getData();
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < screenStateInfos.size(); i++) {
			if (str.toString().length() > 0) {
				str.append(",");
			}
			str.append(screenStateInfos.get(i).getCode());
		}
		activity.state = str.toString();
		activity.onRefresh();

	}

	@Override
	public void onResponseFail(String msg) {
		activity.loadingController.fail(msg);
		activity.screenLayout.setVisibility(View.VISIBLE);
		ToastUtil.showCenter(activity.getApplicationContext(), msg);

	}

}
