/*
 * Connects the contact list's pull-to-refresh to the activity's contact loading: pulling down
 * reloads the contacts, and load-more does nothing.
 */
package com.pelrerex.xyd.activity.crm.customer;

import me.maxwin.view.XListView;

/**
 * UI拆分:联系人列表刷新监听处理
 */
class ContactListRefreshListener implements XListView.IXListViewListener {

    final CustomerContactListActivity outer;

    ContactListRefreshListener(CustomerContactListActivity customerContactListActivity) {
        this.outer = customerContactListActivity;
    }

    @Override
    public void onRefresh() {
        outer.loadContacts();
    }

    @Override
    public void onLoadMore() {
    }
}
