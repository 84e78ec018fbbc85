/*
 * Handles the outcome of one contract list request and writes the result into the owning
 * activity's fields. A loadType of 1 replaces the whole list, and its failures show a full-page
 * retry view. Any other value appends rows, and its failures go to the list footer instead. Each
 * retry listener keeps a reference to this object so it can reach the activity later.
 */
package com.pelrerex.xyd.activity.crm.contract;

import com.pelrerex.xyd.bean.ContractInfo;
import com.pelrerex.xyd.bean.result.ContraListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class ContractListResponseListener implements OnResponseListener
{
    private final int loadType;
    final ContractListActivity activity;

    ContractListResponseListener(ContractListActivity activity, int loadType)
    {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(String msg)
    {
        // For loadType 1 the failure covers the page and installs a retry handler that reloads
        // from scratch.
        if (loadType == 1)
        {
            activity.loadingController.fail("数据加载失败,点击重试");
            activity.loadingController.setOnReloadListener(new ContractListReloadOnFail(this));
        } else
        {
            // Pull-up loading is enabled again so the user can try loading more after the error.
            activity.listView.setPullLoadEnable(true);
            activity.listView.loadMoreError();
        }
    }

    @Override
    public void OnRequestError(String msg)
    {
        if (loadType == 1)
        {
            activity.loadingController.fail("数据加载失败,点击重试");
            activity.loadingController.setOnReloadListener(new ContractListReloadOnError(this));
        } else
        {
            activity.listView.setPullLoadEnable(true);
            activity.listView.loadMoreError();
        }
    }

    @Override
    public void onResponseSucess(int statusCode, Object data)
    {
        ContraListItemResultBean itemResultBean = (ContraListItemResultBean) data;
        List<ContractInfo> contractList = itemResultBean.getData().getRows();
        // The server's total is stored on the activity, replacing any earlier value, even when
        // rows are appended.
        activity.totalCount = itemResultBean.getData().getTotal();
        if (loadType == 1)
        {
            // Only a loadType 1 load empties the list, so other loads add their rows after the
            // existing ones.
            activity.contracts.clear();
        }
        activity.contracts.addAll(contractList);
        // While a pull-to-refresh is running, the list is shown only after the refresh animation
        // stops, through the stop listener's callback.
        if (!activity.listView.ismPullRefreshing())
        {
            activity.showContracts();
        } else
        {
            activity.listView.stopRefresh(new ContractListStopRefreshListener(this));
        }
    }

    @Override
    public void onResponseFail(String msg)
    {
        if (loadType == 1)
        {
            activity.loadingController.fail("数据加载失败,点击重试");
            activity.loadingController.setOnReloadListener(new ContractListReloadOnResponseFail(this));
            ToastUtil.showCenter(activity, msg);
        } else
        {
            activity.listView.setPullLoadEnable(true);
            activity.listView.loadMoreError();
        }
    }
}
