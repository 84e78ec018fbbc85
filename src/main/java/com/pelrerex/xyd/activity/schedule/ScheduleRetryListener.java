package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.ui.component.LoadingController;

class ScheduleRetryListener implements LoadingController.ReloadListener{
	final ApplyItemsListener host;
	ScheduleRetryListener(ApplyItemsListener host){
		this.host = host;
	}

	@Override
	public void onReload() {
		host.activity.setupTabs();
	}

}
