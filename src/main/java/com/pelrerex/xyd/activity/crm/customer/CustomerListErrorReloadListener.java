/*
 * Retry action installed after a customer list request error: when the user taps reload, it resets
 * the list screen's loading view and requests the customer list again.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.LoadingController;

/**
 * UI拆分:客户列表请求异常，重加载处理
 */
class CustomerListErrorReloadListener implements LoadingController.ReloadListener {

    final CustomerListResponseListener outer;

    CustomerListErrorReloadListener(CustomerListResponseListener customerListResponseListener) {
        this.outer = customerListResponseListener;
    }

    @Override
    public void onReload() {
        this.outer.outer.loadingController.reload();
        this.outer.outer.loadCustomerList();
    }
}
