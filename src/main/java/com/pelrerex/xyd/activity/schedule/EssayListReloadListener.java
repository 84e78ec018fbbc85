/*
 * Reload callback that the associate-essay loader gives the loading controller when its first-load
 * request fails outright, keeping that loader as owner.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class EssayListReloadListener implements LoadingController.ReloadListener {
    /** 主体引用 **/
    final AssociateEssayListLoadListener owner;

    /** 构造方法 **/
    EssayListReloadListener(AssociateEssayListLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
    }
}
