/*
 * Handles the reply to the sign-up screen's voice-code request. The button was disabled when the
 * request was sent, and every path here enables it again. Success toasts the server message at the
 * bottom, transport and request errors toast their text in the centre, and a rejected reply is
 * silent.
 */
package com.pelrerex.xyd.activity.login;

import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class VoiceCodeResponseListener implements OnResponseListener {

	VoiceCodeResponseListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	final RegisterActivity activity;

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
