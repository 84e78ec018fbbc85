/*
 * Handles the server reply to deleting a contact. Success dismisses the wait dialog and shows a
 * toast. It then posts the contact id under the customer detail removal tag and the value 1 under
 * the contact list refresh tag, and closes the screen. Failures only dismiss the dialog.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * UI 拆分：删除联系人成功回调处理
 */
class ContactDeleteCallback implements OnResponseListener {

    final CustomerContactDetailActivity outer;

    ContactDeleteCallback(CustomerContactDetailActivity customerContactDetailActivity) {
        this.outer = customerContactDetailActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
        outer.twd.dismiss();
        ToastUtil.showBottom(outer.getApplicationContext(), "删除成功");
        // The removal event carries the contact id, while the refresh event carries only the value
        // 1.
        EventBus.getDefault().post(outer.contactId, "com.pelrerex.xyd.crm.customerdetail.contact.remove");
        EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.contactS.refresh");
        outer.setOutAnim(false);
        outer.finish();
    }

    @Override
    public void onResponseFail(String message) {
        outer.twd.dismiss();
    }

    @Override
    public void onFailure(String message) {
        outer.twd.dismiss();
    }

    @Override
    public void OnRequestError(String message) {
        outer.twd.dismiss();
    }
}
