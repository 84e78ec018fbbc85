/*
 * Retry handler installed by the contract list response listener after an onFailure callback; a
 * tap on the failure view restarts loading.
 */
package com.pelrerex.xyd.activity.crm.contract;

import com.pelrerex.xyd.ui.component.LoadingController;

class ContractListReloadOnFail implements LoadingController.ReloadListener
{
    final ContractListResponseListener responseListener;

    ContractListReloadOnFail(ContractListResponseListener responseListener)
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
