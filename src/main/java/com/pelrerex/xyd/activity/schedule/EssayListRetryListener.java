/*
 * Reload callback that the associate-essay loader gives the loading controller after a first-load
 * request error, keeping that loader as owner.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class EssayListRetryListener implements LoadingController.ReloadListener {
    /** 主体引用 **/
    final AssociateEssayListLoadListener owner;

    /** 构造方法 **/
    EssayListRetryListener(AssociateEssayListLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
    }
}
