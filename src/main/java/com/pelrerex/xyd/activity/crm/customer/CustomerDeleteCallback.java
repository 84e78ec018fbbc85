/*
 * Handles the server reply to deleting a customer from the customer list screen. Success dismisses
 * the loading dialog, shows a toast, resets the loading view and refreshes the list. Failures only
 * dismiss the dialog.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * UI 拆分，客户删除的回调处理
 */
class CustomerDeleteCallback implements OnResponseListener {

    final CustomerManagerListActivity outer;

    CustomerDeleteCallback(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
        outer.loadingDialog.dismiss();
        ToastUtil.showBottom(outer.getApplicationContext(), "删除成功");
        // This uses the same reload-then-refresh order as a filter change.
        outer.loadingController.reload();
        outer.onRefresh();
    }

    @Override
    public void onResponseFail(String message) {
        outer.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String message) {
        outer.loadingDialog.dismiss();
    }

    @Override
    public void OnRequestError(String message) {
        outer.loadingDialog.dismiss();
    }
}
