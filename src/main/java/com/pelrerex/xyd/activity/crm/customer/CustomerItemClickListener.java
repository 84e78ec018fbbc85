/*
 * Opens the customer detail screen for a tapped row of the customer list. It passes the customer's
 * id, creator and salesman id, and whether the logged-in user may follow up.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CustomerInfo;

/**
 * UI 拆分 列表Item点击监听
 */
class CustomerItemClickListener implements AdapterView.OnItemClickListener {

    final CustomerManagerListActivity outer;

    CustomerItemClickListener(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions run one ahead of customerList, so tapping position 3 opens entry 2.
        CustomerInfo customerInfo2 = outer.customerList.get(position - 1);
        Intent intent = new Intent(outer, CustomerDetailActivity.class);
        // canFollow is true only when the logged-in person's id, turned into text, exactly equals
        // the customer's salesman id.
        if ((XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "") //登录人id
                .equals(customerInfo2.getSaleMan())) { //负责人id
            // 显示跟进角标
            intent.putExtra("canFollow", true);
        } else {
            // 不显示跟进角标
            intent.putExtra("canFollow", false);
        }
        intent.putExtra("createBy",customerInfo2.getCreateBy());
        intent.putExtra("id", outer.customerList.get(position - 1).getId());
        intent.putExtra("userId", outer.customerList.get(position - 1).getSaleMan()); // 负责人id
        outer.startActivity(intent);
    }
}
