/*
 * Receives the outcome of a plan list request and writes it into the fragment's shared fields
 * pendingPlans, totalCount and planList. Each outcome branches on the fragment's pageNumber. For
 * page 1, failures go to loadingController with a retry handler; for later pages they go to the
 * list view's loadMoreError. A successful page is merged into planList and shown through
 * updateList, which waits if a pull-to-refresh is still running.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.result.PlanListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class LeaderPlanListCallback implements OnResponseListener {
    final LeaderPlanFragment leaderPlanFragment;

    LeaderPlanListCallback(LeaderPlanFragment leaderPlanFragment) {
        this.leaderPlanFragment = leaderPlanFragment;
    }

    @Override
    public void onFailure(String msg) {
        // The retry prompt reads "data load failed, tap to retry". Later pages instead re-enable
        // pull-load so that loading more can be tried again.
        if (leaderPlanFragment.pageNumber == 1) {
            leaderPlanFragment.loadingController.fail("数据加载失败,点击重试");
            leaderPlanFragment.loadingController.setOnReloadListener(new LeaderPlanFailureRetry(this));
        } else {
            leaderPlanFragment.listView.setPullLoadEnable(true);
            leaderPlanFragment.listView.loadMoreError();
        }
    }

    @Override
    public void OnRequestError(String msg) {
        if (leaderPlanFragment.pageNumber == 1) {
            leaderPlanFragment.loadingController.fail("数据加载失败,点击重试");
            leaderPlanFragment.loadingController.setOnReloadListener(new LeaderPlanRequestErrorRetry(this));
        } else {
            leaderPlanFragment.listView.setPullLoadEnable(true);
            leaderPlanFragment.listView.loadMoreError();
        }
    }

    @Override
    public void onResponseSucess(int categoryid, Object bean) {
        PlanListItemResultBean planListResultBean = (PlanListItemResultBean) bean;
        // pendingPlans holds only this response's rows, while planList accumulates rows across
        // pages.
        leaderPlanFragment.pendingPlans = planListResultBean.getData().getRows();
        leaderPlanFragment.totalCount = planListResultBean.getData().getTotal();

        // Page 1 replaces the list: after three pages of 10 rows, a refresh leaves 10 rows, not
        // 40.
        if (leaderPlanFragment.pageNumber == 1) {
            leaderPlanFragment.planList.clear();
        }
        leaderPlanFragment.planList.addAll(leaderPlanFragment.pendingPlans);
        // During a pull-to-refresh, updateList is left to LeaderPlanStopRefreshListener, which
        // runs once stopRefresh completes.
        if (!leaderPlanFragment.listView.ismPullRefreshing()) {
            leaderPlanFragment.updateList();
        } else {
            leaderPlanFragment.listView.stopRefresh(new LeaderPlanStopRefreshListener(this));
        }
    }

    @Override
    public void onResponseFail(String msg) {
        if (leaderPlanFragment.pageNumber == 1) {
            leaderPlanFragment.loadingController.fail("数据加载失败,点击重试");
            leaderPlanFragment.loadingController.setOnReloadListener(new LeaderPlanResponseFailRetry(this));
            // Only the page-1 branch toasts the server's message.
            ToastUtil.showCenter(leaderPlanFragment.getActivity(), msg);
        }else{
            leaderPlanFragment.listView.setPullLoadEnable(true);
            leaderPlanFragment.listView.loadMoreError();
        }
    }
}
