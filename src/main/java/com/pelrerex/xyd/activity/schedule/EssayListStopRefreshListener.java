/*
 * Runs when the list view reports that its pull-to-refresh has stopped, then redraws the
 * associate-essay list with the items its owner loader stored.
 */
package com.pelrerex.xyd.activity.schedule;

import me.maxwin.view.XListView;

class EssayListStopRefreshListener implements XListView.IXStopRefreshListener {
    /** 主体引用 **/
    final AssociateEssayListLoadListener owner;

    /** 构造方法 **/
    EssayListStopRefreshListener(AssociateEssayListLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStop() {
        owner.activity.refreshList();// 刷新UI
    }
}
