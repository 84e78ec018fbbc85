/*
 * Handles the server reply to saving a contact's details. Success dismisses the progress dialog,
 * posts a change event and then a contact list refresh event, and closes the screen. Failures only
 * dismiss the dialog.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import org.simple.eventbus.EventBus;

/**
 * UI 拆分：联系人信息保存成功回调处理
 */
class ContactSaveCallback implements OnResponseListener {

    final CustomerContactDetailActivity outer;

    ContactSaveCallback(CustomerContactDetailActivity customerContactDetailActivity) {
        this.outer = customerContactDetailActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
                outer.pd2.dismiss();
        // The boolean "tag" extra from the starting intent picks the event, and it is false when
        // absent. True posts 1 under the alter-contact tag; false posts the saved contactInfo2
        // object under the add-contact tag.
        boolean tag = outer.getIntent().getBooleanExtra("tag", false);
        if (tag) {
            EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.alter.customer.contact");
        } else {
            EventBus.getDefault().post(outer.contactInfo2, "com.pelrerex.xyd.crm.customer.addcontact");
        }
            EventBus.getDefault().post(1, "com.pelrerex.xyd.crm.contactS.refresh");
        outer.setOutAnim(false);
                outer.finish();
    }

    @Override
    public void onResponseFail(String message) {
        outer.pd2.dismiss();
    }

    @Override
    public void onFailure(String message) {
        outer.pd2.dismiss();
    }

    @Override
    public void OnRequestError(String message) {
        outer.pd2.dismiss();
    }
}
