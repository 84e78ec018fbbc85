/*
 * Passes the id of a customer picked for deletion in the list adapter to the list screen's delete
 * confirmation.
 */
package com.pelrerex.xyd.activity.crm.customer;

import com.pelrerex.xyd.activity.adapter.CustomerAdapter;

/**
 * UI 拆分 列表客户删除选择监听
 */
class SearchKeywordListener implements CustomerAdapter.OnSelectListener {

    final CustomerManagerListActivity outer;

    SearchKeywordListener(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void onSelect(String customerId) {
        outer.confirmDelete(customerId);
    }
}
