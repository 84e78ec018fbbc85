/*
 * Handles the reply to the forgot-password screen's voice-code request. Every path re-enables the
 * voice-code button, so the user can ask again whatever the outcome. Success shows the server's
 * message at the bottom, transport and request errors show their text centred, and a rejected
 * reply shows nothing.
 */
package com.pelrerex.xyd.activity.login;

import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ForgetPwdCodeResponseListener implements OnResponseListener {

	ForgetPwdCodeResponseListener(ForgetPwdActivity activity){
		this.activity = activity;
	}
	
	final ForgetPwdActivity activity;
	
	@Override
	public void onResponseSucess(int statusCode, Object response) {
		SmsCodeBackResult result = (SmsCodeBackResult) response;
		ToastUtil.showBottom(activity.getApplicationContext(), result.getMessage());
		activity.voiceCodeButton.setEnabled(true);
	}
	
	@Override
	public void onResponseFail(String failMsg) {
		activity.voiceCodeButton.setEnabled(true);
	}
	
	@Override
	public void onFailure(String failMsg) {
		ToastUtil.showCenter(activity.getApplicationContext(), failMsg);
		activity.voiceCodeButton.setEnabled(true);
	}

	@Override
	public void OnRequestError(String errorMsg) {
		ToastUtil.showCenter(activity.getApplicationContext(), errorMsg);
		activity.voiceCodeButton.setEnabled(true);
	}

	
}
