/*
 * Delivers network results to the listener stored in the owner's responseMap under the Bundle's
 * "classname". arg1 picks the path: 0 is a request error, 1 is success with arg2 and obj, 2 is a
 * failure, and 3 is a server failure code in arg2. Messages that have no classname, or whose
 * listener is gone, are dropped.
 */
package com.pelrerex.xyd.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ResponseDispatchHandler extends Handler {
	final OkHttpClientUtils owner;
	ResponseDispatchHandler(OkHttpClientUtils okHttpClientUtils) {
		this.owner = okHttpClientUtils;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		if (data != null && data.containsKey("classname")) {
			String classname = (String) data.get("classname");
			OnResponseListener responseObject = owner.responseMap.get(classname);
			if (responseObject != null) {
				switch (msg.arg1) {
				case 0:
					// The toast appears even when obj is null ("null"), but the listener is called
					// only when obj is not null.
					ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
							.getApplicationContext(), String.valueOf(msg.obj));
					if (msg.obj != null) {
						responseObject
								.OnRequestError(String.valueOf(msg.obj));
					}
					break;
				case 1:
					if (responseObject != null) {
						responseObject.onResponseSucess(msg.arg2, msg.obj);
					}
					break;
				case 2:
					if (msg.obj == null) {
						msg.obj = "未知异常";
					}
					ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
							.getApplicationContext(), msg.obj.toString());
					responseObject.onFailure(msg.obj.toString());
					break;
				case 3:
					// 错误码为10102请重新登录
					if (msg.arg2 == 10102) {
						XiaoYiDaApplication.getInstance()
								.showReloginDialog();
						break;
					}

					if (msg.obj == null) {
						msg.obj = "服务器返回异常";
					}
					responseObject.onResponseFail(msg.obj.toString());
					ToastUtil.showCenter(XiaoYiDaApplication.getInstance()
							.getApplicationContext(), msg.obj.toString());
					break;

				default:
					break;
				}
				// The entry is removed after any arg1 value, including unknown ones, so each
				// registered listener is called at most once.
				owner.responseMap.remove(data.get("classname"));
			}
		}
	}
}
