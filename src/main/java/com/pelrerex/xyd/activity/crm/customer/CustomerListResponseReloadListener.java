/*
 * Retry action installed when the customer list request gets a failing response: a reload tap
 * resets the list screen's loading view and requests the customer list again.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.ui.component.LoadingController;

/**
 * UI拆分:客户列表接口服务异常，重加载处理
 */
class CustomerListResponseReloadListener implements LoadingController.ReloadListener {

    final CustomerListResponseListener outer;

    CustomerListResponseReloadListener(CustomerListResponseListener customerListResponseListener) {
        this.outer = customerListResponseListener;
    }

    @Override
    public void onReload() {
        this.outer.outer.loadingController.reload();
        this.outer.outer.loadCustomerList();
    }
}
