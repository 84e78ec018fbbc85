/*
 * Handles the SMS code request on the phone-number screen. Success shows the SMS tip layout and
 * the server's message. Each failure posts arg1 2 to uiHandler, the same code the timer sends at
 * zero, which ends the countdown early. onResponseFail does this without a toast.
 */
package com.pelrerex.xyd.activity.my;

import android.os.Message;
import android.view.View;

import com.pelrerex.xyd.bean.result.SmsCodeBackResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 发送手机验证码响应监听器
 */
class PhoneSmsSendResponseListener implements OnResponseListener {
    final AlterPhoneNumberActivity activity;

    PhoneSmsSendResponseListener(AlterPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSucess(int requestCode, Object entity) {
        activity.smsTipLayout.setVisibility(View.VISIBLE);
        SmsCodeBackResult smsCodeBackResult = (SmsCodeBackResult) entity;
        ToastUtil.showSuccess(activity.getApplicationContext(), smsCodeBackResult.getMessage());
    }

    @Override
    public void onResponseFail(String errMsg) {
        // A new Message with only arg1 set; what stays 0, since the finish code does not use it.
        Message message = new Message();
        message.arg1 = 2;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public void onFailure(String errMsg) {
        ToastUtil.show(activity.getApplicationContext(), errMsg);
        Message message = new Message();
        message.arg1 = 2;
        activity.uiHandler.sendMessage(message);
    }

    @Override
    public void OnRequestError(String errMsg) {
        ToastUtil.show(activity.getApplicationContext(), errMsg);
        Message message = new Message();
        message.arg1 = 2;
        activity.uiHandler.sendMessage(message);
    }
}
