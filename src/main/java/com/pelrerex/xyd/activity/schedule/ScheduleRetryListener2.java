/*
 * Retry callback for the announcement detail loader: a tap puts the loading controller back to
 * loading before loadDetail requests the detail again.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

/**
 * 加载重试监听
 */
class ScheduleRetryListener2 implements LoadingController.ReloadListener {
    /** 主体引用 **/
    final AnnounceDetailResponseListener owner;

    /** 构造方法 **/
    ScheduleRetryListener2(AnnounceDetailResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadDetail();
    }
}
