/*
 * Handles the reply to loading a contact's details. Success stores the data in contactInfo2, fills
 * the screen from it, updates the edit mode and marks loading as successful. Each failure path
 * switches the loading controller to its failed state.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.bean.result.CrmContactInfoResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

/**
 * UI 拆分， 联系人详情获取成功回调处理
 */
class ContactInfoCallback implements OnResponseListener {

    final CustomerContactDetailActivity outer;

    ContactInfoCallback(CustomerContactDetailActivity customerContactDetailActivity) {
        this.outer = customerContactDetailActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
        CrmContactInfoResult resultInfo = (CrmContactInfoResult) resultObj;
        outer.contactInfo2 = resultInfo.getData();
        outer.fillInfo(outer.contactInfo2);
        outer.updateEditMode();
        outer.loadingController.success();
    }

    @Override
    public void onResponseFail(String message) {
        // Only a response failure passes its message to the controller; the other two paths use
        // the default failure display.
        outer.loadingController.fail(message);
    }

    @Override
    public void onFailure(String message) {
        outer.loadingController.fail();
    }

    @Override
    public void OnRequestError(String message) {
        outer.loadingController.fail();
    }
}
