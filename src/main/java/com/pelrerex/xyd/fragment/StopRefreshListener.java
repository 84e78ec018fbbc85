/*
 * When the list view reports that its refresh has stopped, this listener asks the fragment reached
 * through the wrapped listener to update its list.
 */
package com.pelrerex.xyd.fragment;

import me.maxwin.view.XListView;

class StopRefreshListener implements XListView.IXStopRefreshListener {
    final AttendEssayLoadListener fragment;

    StopRefreshListener(AttendEssayLoadListener fragment){
        this.fragment = fragment;
    }

    @Override
    public void onStop() {
        fragment.fragment.updateList();
    }
}
