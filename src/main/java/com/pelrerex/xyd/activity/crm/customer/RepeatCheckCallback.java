/*
 * Checks with the server whether a customer's short name already exists in the chosen province
 * before the customer is created. A true result dismisses the progress dialog and asks for another
 * name. A false result calls submit() to continue and leaves the dialog up. Every failure path
 * dismisses the dialog and toasts the server message.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.bean.result.CheckCustomerRepeatResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * UI 拆分，创建客户号时，与服务端的交互，同时操作内容|提示的变更
 */
class RepeatCheckCallback implements OnResponseListener {

    final CreateCustomerActivity outer;

    RepeatCheckCallback(CreateCustomerActivity createCustomerActivity) {
        this.outer = createCustomerActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
        CheckCustomerRepeatResult checkCustomerRepeatResult = (CheckCustomerRepeatResult) resultObj;
        if (checkCustomerRepeatResult.getData()) {
            outer.progressDialog.dismiss();
            ToastUtil.showBottom(outer.getApplicationContext(), "简称在当前省份已存在，请重新填写");
        } else {
            // The progress dialog stays open here, and SaveCustomerCallback dismisses it once
            // saving replies.
            outer.submit();
        }
    }

    @Override
    public void onResponseFail(String message) {
        outer.progressDialog.dismiss();
        ToastUtil.showBottom(outer,  message);
    }

    @Override
    public void onFailure(String message) {
        outer.progressDialog.dismiss();
        ToastUtil.showBottom(outer,  message);
    }

    @Override
    public void OnRequestError(String message) {
        outer.progressDialog.dismiss();
        ToastUtil.showBottom(outer,  message);
    }
}
