/*
 * Receives the config result for FPageMainFragment. On success the data is stored on the
 * XiaoYiDaApplication instance and only then is the essay KPI request made. Each failure shows its
 * message in the loading controller and installs a retry listener that requests the config again.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class ConfigResponseListener implements OnResponseListener {

	ConfigResponseListener(FPageMainFragment f) {
		super();
		fragment = f;
	}

	final FPageMainFragment fragment;

	@Override
	public void onResponseSucess(int status, Object obj) {
		ConfigResult res = (ConfigResult) obj;
		// 设置数据
		XiaoYiDaApplication.getInstance().setConfigTypeList(res.getData());
		// Must follow the store above: EssayKpiResponseListener's success path reads this stored
		// config and adds the KPI list to it.
		fragment.requestEssayKpi();
	}

	@Override
	public void onResponseFail(String error) {
		fragment.loadingController.fail(error);
		// Unlike the other two retry listeners, this one requests again without first switching
		// the loading controller back to loading.
		fragment.loadingController.setOnReloadListener(new ConfigRetryListener(this));
	}

	@Override
	public void onFailure(String errorDescription) {
		fragment.loadingController.fail(errorDescription);
		fragment.loadingController.setOnReloadListener(new ConfigFailureReloadListener(this));
	}

	@Override
	public void OnRequestError(String error) {
		fragment.loadingController.fail(error);
		fragment.loadingController.setOnReloadListener(new ConfigRequestErrorReloadListener(this));
	}

}
