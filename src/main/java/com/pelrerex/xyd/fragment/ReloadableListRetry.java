/*
 * Retry handler that holds an AttendAnnounceLoadListener and reaches the fragment through its
 * fragment field; tapping retry calls that fragment's loadingController.reload() and then
 * onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class ReloadableListRetry implements LoadingController.ReloadListener {
    final AttendAnnounceLoadListener reloadableListFragment;

    ReloadableListRetry(AttendAnnounceLoadListener reloadableListFragment) {
        this.reloadableListFragment = reloadableListFragment;
    }

    @Override
    public void onReload() {
        reloadableListFragment.fragment.loadingController.reload();
        reloadableListFragment.fragment.onRefresh();
    }
}
