/*
 * Handles the server reply to creating a contact. On success it stores the returned id on the
 * activity's contactInfo, posts that object on the event bus under the add-contact tag and closes
 * the screen. Every outcome first dismisses the progress dialog, and the failure paths do only
 * that.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.bean.result.ContactAddResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import org.simple.eventbus.EventBus;

/**
 * UI 拆分 ： 新建联系人成功回调处理
 */
class ContactAddCallback implements OnResponseListener {

    final CustomerContactCreateActivity outer;

    ContactAddCallback(CustomerContactCreateActivity customerContactCreateActivity) {
        this.outer = customerContactCreateActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
            outer.progressDialog.dismiss();
            ContactAddResult resultInfo = (ContactAddResult) resultObj;
        // The id must be set before posting, because subscribers receive this same contactInfo
        // object.
        outer.contactInfo.setId(resultInfo.getData());
        EventBus.getDefault().post(outer.contactInfo, "com.pelrerex.xyd.crm.customer.addcontact"); //通知联系人信息变更
            outer.setOutAnim(false);
            outer.finish();
    }

    @Override
    public void onResponseFail(String message) {
        outer.progressDialog.dismiss();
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
