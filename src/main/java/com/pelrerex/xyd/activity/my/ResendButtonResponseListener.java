/*
 * Handles the voice-code resend request on the password screen. Every callback enables
 * voiceCodeButton again. Success shows the server's message, onFailure and OnRequestError show
 * errMsg, and onResponseFail shows nothing.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 重新发送语音验证码的监听器
 */
class ResendButtonResponseListener implements OnResponseListener {
    final AlterPasswordActivity activity;

    ResendButtonResponseListener(AlterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucess(int requestCode, Object entity) {
        // entity must be a SmsCodeBackResult; any other type makes the cast throw
        // ClassCastException.
        SmsCodeBackResult smsCodeBackResult = (SmsCodeBackResult) entity;
        ToastUtil.showSuccess(activity.getApplicationContext(), smsCodeBackResult.getMessage());
        activity.voiceCodeButton.setEnabled(true);
    }

    @Override
    public void onResponseFail(String errMsg) {
        activity.voiceCodeButton.setEnabled(true);
    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtil.show(activity.getApplicationContext(), errMsg);
        activity.voiceCodeButton.setEnabled(true);
    }

    @Override
    public void OnRequestError(String errMsg) {
        ToastUtil.show(activity.getApplicationContext(), errMsg);
        activity.voiceCodeButton.setEnabled(true);
    }
}
