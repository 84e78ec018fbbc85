/*
 * Handles the essay KPI response for FPageMainFragment. On success it ends the loading state,
 * attaches the KPI list to the config stored on the application object and stores it again, then
 * initialises the writing board if one exists. Each failure puts the loading controller into its
 * failed state and installs a retry listener that requests the KPIs again.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.bean.result.EssayKpiResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class EssayKpiResponseListener implements OnResponseListener {

	EssayKpiResponseListener(FPageMainFragment f) {
		super();
		fragment = f;
	}

	final FPageMainFragment fragment;

	@Override
	public void onResponseSucess(int status, Object obj) {
		fragment.loadingController.success();
		// 设置数据
		EssayKpiResult result = (EssayKpiResult) obj;
		// Relies on the config having been stored first, which ConfigResponseListener does before
		// it calls requestEssayKpi.
		ConfigResult.InitData initData = XiaoYiDaApplication.getInstance().getConfigTypeList();
		initData.setEssaySenceList(result.getData());
		XiaoYiDaApplication.getInstance().setConfigTypeList(initData);
		// The writing board may not exist yet; when it does, it is initialised with the host
		// activity cast to BaseActivity.
		if (fragment.writingBoard != null) {
			fragment.writingBoard.init((BaseActivity) fragment.getActivity());
		}
	}

	@Override
	public void onResponseFail(String error) {
		// Unlike the other two failures, the server's message is not passed to fail().
		fragment.loadingController.fail();
		fragment.loadingController.setOnReloadListener(new EssayKpiFailRetryListener(this));
	}

	@Override
	public void onFailure(String errorDescription) {
		fragment.loadingController.fail(errorDescription);
		fragment.loadingController.setOnReloadListener(new EssayKpiFailureRetryListener(this));
	}

	@Override
	public void OnRequestError(String error) {
		fragment.loadingController.fail(error);
		fragment.loadingController.setOnReloadListener(new EssayKpiRequestErrorRetryListener(this));
	}

}
