/*
 * Retry handler installed by the contract list response listener after a request error; a tap on
 * the failure view restarts loading.
 */
package com.pelrerex.xyd.activity.crm.contract;

import com.pelrerex.xyd.ui.component.LoadingController;

class ContractListReloadOnError implements LoadingController.ReloadListener
{
    final ContractListResponseListener responseListener;

    ContractListReloadOnError(ContractListResponseListener responseListener)
    {
        this.responseListener = responseListener;
    }

    @Override
    public void onReload()
    {
        // Resets the loading controller first, then asks the activity to refresh and fetch the
        // list again.
        responseListener.activity.loadingController.reload();
        responseListener.activity.onRefresh();
    }
}
