/*
 * Retry callback registered after the server rejects the instruction detail request. A tap first
 * returns the loading controller to its loading state, then requests the detail again.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructDetailFailReloadListener implements LoadingController.ReloadListener {
    /** 主体引用 **/
    final InstructDetailLoadListener owner;

    /** 构造方法 **/
    InstructDetailFailReloadListener(InstructDetailLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadInstructDetail();
    }
}
