/*
 * Handles the reply to the sign-up screen's SMS-code request. Success shows the SMS tip layout and
 * the server's message. Every failure path sends uiHandler the same arg1 2 code that CountdownTask
 * sends when the count reaches zero, so the UI treats the countdown begun with the request as
 * over.
 */
package com.pelrerex.xyd.activity.login;

import android.os.Message;
import android.view.View;

import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class SmsCodeResponseListener implements OnResponseListener {
	SmsCodeResponseListener(RegisterActivity activity){
		this.activity = activity;
	}

	final RegisterActivity activity;
	
	@Override
	public void onResponseSucess(int statusCode, Object response) {
		activity.smsTipLayout.setVisibility(View.VISIBLE);
		SmsCodeBackResult result = (SmsCodeBackResult) response;
		ToastUtil.showBottom(activity.getApplicationContext(), result.getMessage());
	}
	
	@Override
	public void onResponseFail(String failMsg) {
		Message msg = new Message();
		// 2: countdown finished
		msg.arg1 = 2;
		activity.uiHandler.sendMessage(msg);
	}
	
	@Override
	public void onFailure(String failMsg) {
		// Only transport failures and request errors toast their text; a rejected reply shows
		// nothing.
		ToastUtil.showCenter(activity.getApplicationContext(), failMsg);
		Message msg = new Message();
		msg.arg1 = 2;
		activity.uiHandler.sendMessage(msg);
	}

	@Override
	public void OnRequestError(String errorMsg) {
		ToastUtil.showCenter(activity.getApplicationContext(), errorMsg);
		Message msg = new Message();
		msg.arg1 = 2;
		activity.uiHandler.sendMessage(msg);
	}
}
