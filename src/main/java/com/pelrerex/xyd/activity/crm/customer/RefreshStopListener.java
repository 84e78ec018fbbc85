/*
 * Shows the customer list once the list view reports that its pull-to-refresh has stopped.
 */
package com.pelrerex.xyd.activity.crm.customer;

import me.maxwin.view.XListView;

/**
 * UI 拆分，列表刷新结束处理回调
 */
class RefreshStopListener implements XListView.IXStopRefreshListener{

    final CustomerListResponseListener outer;

    RefreshStopListener(CustomerListResponseListener customerListResponseListener) {
        this.outer = customerListResponseListener;
    }

    @Override
    public void onStop() {
        this.outer.outer.showCustomers();
    }
}
