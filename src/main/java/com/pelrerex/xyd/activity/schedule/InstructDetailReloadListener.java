/*
 * Retry callback registered when the instruction detail request fails outright. A tap returns the
 * loading controller to its loading state before requesting the detail again.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class InstructDetailReloadListener implements LoadingController.ReloadListener {
    /** 主体引用 **/
    final InstructDetailLoadListener owner;

    /** 构造方法 **/
    InstructDetailReloadListener(InstructDetailLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReload() {
        owner.activity.loadingController.reload();
        owner.activity.loadInstructDetail();
    }
}
