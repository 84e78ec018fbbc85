/*
 * Retry handler bound to an AttendAnnounceLoadListener. It calls reload() on that listener's
 * fragment's loadingController, then the fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.ui.component.LoadingController;

class MessageListReloadListener implements LoadingController.ReloadListener{
	final AttendAnnounceLoadListener callback;
	MessageListReloadListener(AttendAnnounceLoadListener callback){
		this.callback = callback;
	}
	@Override
	public void onReload() {
		callback.fragment.loadingController.reload();
		callback.fragment.onRefresh();
	}
}
