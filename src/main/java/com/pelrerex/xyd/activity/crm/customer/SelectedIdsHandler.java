/*
 * Receives messages carrying chosen ids. A message with what equal to 1 stores its String obj as
 * the list's ids, sets it on the list request and reloads the customer list. Other messages are
 * ignored.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.os.Handler;
import android.os.Message;

/**
 * UI拆分 ：选择客户归属或业务员消息接收处理
 */
class SelectedIdsHandler extends Handler {

    final CustomerManagerListActivity outer;

    SelectedIdsHandler(CustomerManagerListActivity customerManagerListActivity) {
        this.outer = customerManagerListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            outer.ids = (String) msg.obj;
            outer.listRequest.setIds((String) msg.obj);
            outer.loadCustomerList();
        }

    }
}
