/*
 * Handles the reply to one page request of the associate-essay list; loadType 1 marks the first
 * load and any other value a load-more. On a first-load failure the loading controller shows a
 * retry prompt and gets a reload callback. On a load-more failure the list re-enables pull-up
 * loading and shows its load-more error. On success the total is stored, the first load replaces
 * the saved items while later loads append, and the list is redrawn at once or after its
 * pull-refresh stops.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class AssociateEssayListLoadListener implements OnResponseListener {
    /** 主体引用 **/
    final AssociateEssayListActivity activity;
    /** 加载类型 **/
    private final int loadType;

    /** 构造方法 **/
    AssociateEssayListLoadListener(AssociateEssayListActivity activity,
                                   int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onFailure(String message) {
        if (loadType == 1) {
            // 请求失败表示contentView未被加载到主布局，重新显示提示文字以激活重载
            activity.loadingController.fail("数据加载失败,点击重试");
            activity.loadingController.setOnReloadListener(new EssayListReloadListener(this));
        } else {
            // Pull-up loading is enabled again before the error is shown, so a further pull can
            // request the same page.
            activity.listView.setPullLoadEnable(true);
            activity.listView.loadMoreError();// 加载更多错误
        }
    }

    @Override
    public void OnRequestError(String message) {
        if (loadType == 1) {
            // 请求失败表示contentView未被加载到主布局，重新显示提示文字以激活重载
            activity.loadingController.fail("数据加载失败,点击重试");
            activity.loadingController.setOnReloadListener(new EssayListRetryListener(this));
        } else {
            activity.listView.setPullLoadEnable(true);
            activity.listView.loadMoreError();// 加载更多错误
        }
    }

    @Override
    public void onResponseSucess(int requestCode, Object responseBody) {
        EssayListItemResultBean resultBean = (EssayListItemResultBean) responseBody;
        List<EssayItemInfo> list = resultBean.getData().getRows();
        activity.totalCount = resultBean.getData().getTotal();// 请求失败不更新，复用之前的值

        if (loadType == 1) {
            activity.essayItems.clear();// 第一次须清空已保存数据
        }

        // Later pages append: a first page of 20 rows followed by a second page of 20 leaves 40
        // items.
        activity.essayItems.addAll(list);

        /** 加载后执行刷新 **/
        if (!activity.listView.ismPullRefreshing()) {
            activity.refreshList();
        } else {
            activity.listView.stopRefresh(new EssayListStopRefreshListener(this));
        }
    }

    @Override
    public void onResponseFail(String message) {
        if (loadType == 1) {
            // 请求失败表示contentView未被加载到主布局，重新显示提示文字以激活重载
            activity.loadingController.fail("数据加载失败,点击重试");
            activity.loadingController.setOnReloadListener(new EssayListFailListener(this));
            // Only this server-failure path also shows the message in a toast.
            ToastUtil.showCenter(activity, message);
        } else {
            activity.listView.setPullLoadEnable(true);
            activity.listView.loadMoreError();// 加载更多错误
        }
    }
}
