/*
 * Handles each reply to a customer list page request. Success updates the total count label and
 * shows the no-data view when the total is zero. Otherwise it appends the page's rows to
 * customerList, clearing the list first for page 1. On page 1, each failure path shows a
 * tap-to-retry failure view with its own reload listener. On later pages, it re-enables load-more
 * and marks the load-more row as failed.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.bean.result.CustomerListResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

/**
 * UI 拆分 ，显示列表服务端接口回调应答
 */
class CustomerListResponseListener implements OnResponseListener {

    final CustomerManagerListActivity outer;

    CustomerListResponseListener(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
        CustomerListResult customerResult = (CustomerListResult) resultObj;
        outer.totalCount = customerResult.getData().getTotal();
        outer.tv_customers_count.setText("共" + outer.totalCount + "家客户");
        if (outer.totalCount == 0) {
            outer.loadingController.noData("尚无客户信息");
        } else {
            // Page 1 replaces the list and later pages append to it: with 20 rows held, page 2
            // adds its rows after them, while page 1 starts again from empty.
            if (outer.page == 1) {
                outer.customerList.clear();
            }
            outer.customerList.addAll(customerResult.getData().getRows());
            // While a pull-to-refresh is still showing, display waits until the list view reports
            // that the refresh has stopped, and then RefreshStopListener shows the customers.
            if (!outer.listView.ismPullRefreshing()) { //判定是否正在下拉刷新
                outer.showCustomers();
            } else {
                outer.listView.stopRefresh(new RefreshStopListener(CustomerListResponseListener.this));
            }
        }
    }

    @Override
    public void onResponseFail(String message) {
        if (outer.page == 1) {
            outer.loadingController.fail("数据加载失败,点击重试");
            outer.loadingController.setOnReloadListener(new CustomerListResponseReloadListener(CustomerListResponseListener.this));
        } else {
            outer.listView.setPullLoadEnable(true);
            outer.listView.loadMoreError();
        }
    }

    @Override
    public void onFailure(String message) {
        if (outer.page == 1) {
            outer.loadingController.fail("数据加载失败,点击重试");
            outer.loadingController.setOnReloadListener(new CustomerListFailureReloadListener(CustomerListResponseListener.this));
        } else {
            outer.listView.setPullLoadEnable(true);
            outer.listView.loadMoreError();
        }
    }

    @Override
    public void OnRequestError(String message) {
        if (outer.page == 1) {
            outer.loadingController.fail("数据加载失败,点击重试");
            outer.loadingController.setOnReloadListener(new CustomerListErrorReloadListener(CustomerListResponseListener.this));
        } else {
            outer.listView.setPullLoadEnable(true);
            outer.listView.loadMoreError();
        }
    }
}
