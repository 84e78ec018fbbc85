/*
 * Handles the reply to a duplicate lookup made from the customer creation screen. Success stores
 * the matching rows in customerList. If there is at least one row, it opens the duplicate check
 * screen with them; otherwise a toast reports that nothing is duplicated. Every path dismisses the
 * loading dialog, and of the failure paths only a response failure shows its message.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;

import com.pelrerex.xyd.bean.result.CustomerListResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.Serializable;

/**
 * UI 拆分，创建客户号时，与服务端的交互,进行客户号的重复性检测
 */
class DuplicateCheckCallback implements OnResponseListener {

    final CreateCustomerActivity outer;

    DuplicateCheckCallback(CreateCustomerActivity createCustomerActivity) {
        this.outer = createCustomerActivity;
    }

    @Override
    public void onResponseSucess(int statusCode, Object resultObj) {
        CustomerListResult customerListResult = (CustomerListResult) resultObj;
        outer.customerList = customerListResult.getData().getRows();
        outer.loadingDialog.dismiss();
        if (outer.customerList.size() > 0) {
            Intent intent = new Intent(outer, CustomerCheckUpActivity.class); //客户查重界面
            // The list travels as a Serializable extra, so the list and its elements must be
            // serializable for the intent to carry them.
            intent.putExtra("data", (Serializable) outer.customerList);
            outer.startActivity(intent);
        } else {
            ToastUtil.showBottom(outer,  "省域简称无重复");
        }
    }

    @Override
    public void onResponseFail(String message) {
        outer.loadingDialog.dismiss();
        ToastUtil.showBottom(outer,  message);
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
