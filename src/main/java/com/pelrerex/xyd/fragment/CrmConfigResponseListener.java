/*
 * Caches the CRM config response on the application object as a JSON string, produced by
 * re-serializing the parsed result bean with Gson. Failures of every kind are ignored, so any CRM
 * config cached earlier stays as it was.
 */
package com.pelrerex.xyd.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

class CrmConfigResponseListener implements OnResponseListener {

	CrmConfigResponseListener(FPageMainFragment f) {
		super();
		fragment = f;
	}

	final FPageMainFragment fragment;

	@Override
	public void onFailure(String error) {
		// doNothing
	}

	@Override
	public void OnRequestError(String error) {
		// doNothing
	}

	@Override
	public void onResponseSucess(int status, Object obj) {
		// 缓存数据到appliction
		CrmConfigListResult resultBean = (CrmConfigListResult) obj;
		// toJsonTree followed by toString turns the bean back into JSON text, so readers of the
		// cached value must parse it again.
		JsonElement jsonElement = new Gson().toJsonTree(resultBean);
		XiaoYiDaApplication.getInstance().setCrmConfigList(jsonElement.toString());
	}

	@Override
	public void onResponseFail(String message) {
		// doNothing
	}

}
