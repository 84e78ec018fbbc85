/*
 * Reload callback. It first resets the loading controller of the fragment reached through the
 * wrapped listener, and only then calls that fragment's onRefresh, so the reload starts from a
 * reset controller.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class LoadingReloadListener implements LoadingController.ReloadListener {
    final AttendEssayLoadListener fragment;
    LoadingReloadListener(AttendEssayLoadListener fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReload() {
        this.fragment.fragment.loadingController.reload();
        this.fragment.fragment.onRefresh();
    }
}
