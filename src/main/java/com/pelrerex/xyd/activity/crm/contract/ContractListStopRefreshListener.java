/*
 * Called by the list view when its pull-to-refresh finishes, so the contracts loaded meanwhile are
 * shown only at that point.
 */
package com.pelrerex.xyd.activity.crm.contract;

import me.maxwin.view.XListView;

class ContractListStopRefreshListener implements XListView.IXStopRefreshListener
{
    final ContractListResponseListener responseListener;

    ContractListStopRefreshListener(ContractListResponseListener responseListener)
    {
        this.responseListener = responseListener;
    }

    @Override
    public void onStop()
    {
        responseListener.activity.showContracts();
    }
}
