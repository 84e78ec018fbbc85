/*
 * Retry action installed after the customer list request fails outright: a reload tap resets the
 * list screen's loading view and asks for the customer list again.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.LoadingController;

/**
 * UI拆分:客户列表请求失败，重加载处理
 */
class CustomerListFailureReloadListener implements LoadingController.ReloadListener {

    final CustomerListResponseListener outer;

    CustomerListFailureReloadListener(CustomerListResponseListener customerListResponseListener) {
        this.outer = customerListResponseListener;
    }

    @Override
    public void onReload() {
        this.outer.outer.loadingController.reload();
        this.outer.outer.loadCustomerList();
    }
}
