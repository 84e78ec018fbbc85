/*
 * Handles the server reply to saving a new customer. Success dismisses the progress dialog, toasts
 * a saved message, posts 1 under the customer list refresh tag and closes the screen. A response
 * failure toasts the server message, and the other failures only dismiss the dialog.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * UI拆分：创建客户，服务端保存处理
 */
class SaveCustomerCallback implements OnResponseListener {

    final CreateCustomerActivity outer;

    SaveCustomerCallback(CreateCustomerActivity createCustomerActivity) {
        this.outer = createCustomerActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
        outer.progressDialog.dismiss();
        ToastUtil.showBottom(outer, "保存成功");
        // This tag string must exactly match the list screen's subscriber for the refresh to
        // arrive.
        EventBus.getDefault().post(1, "com.tyj.xyd.crm.cutomer.listrefresh");
        outer.setOutAnim(false);
        outer.finish();
    }

    @Override
    public void onResponseFail(String message) {
        outer.progressDialog.dismiss();
        ToastUtil.showBottom(outer, message);
    }

    @Override
    public void onFailure(String message) {
        outer.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String message) {
        outer.progressDialog.dismiss();
    }
}
