package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.result.InstructListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class InstructListPageResponseListener implements OnResponseListener {
	final InstructListActivity activity;
	private final int pageType;
	InstructListPageResponseListener(InstructListActivity activity, int pageType){
		this.activity = activity;
		this.pageType = pageType;
	}
	@Override
	public void onFailure(String msg) {
		if (pageType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new InstructListPageFailReloadListener(this));
		}else{
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String msg) {
		if (pageType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new InstructListPageRequestErrorReloadListener(this));
		}else{
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int statusCode, Object obj) {
		InstructListItemResultBean resultBean = (InstructListItemResultBean) obj;
		List<InstructListItemInfo> instructItemInfos = resultBean.getData().getRows(); 
		activity.totalCount = resultBean.getData().getTotal();		
		if (pageType == 1) {
			activity.items.clear();
		}
		activity.items.addAll(instructItemInfos);
		if (activity.listView.ismPullRefreshing()) {
			activity.listView.stopRefresh(new InstructListPageStopRefreshListener(this));
		}else{
			activity.showList();
		} 
	}

	@Override
	public void onResponseFail(String msg) {
		if (pageType == 1) {
			activity.loadingController.fail("数据加载失败,点击重试");
			activity.loadingController.setOnReloadListener(new InstructListPageResponseFailReloadListener(this));
			ToastUtil.showCenter(activity, msg);
		}else{
			activity.listView.setPullLoadEnable(true);
			activity.listView.loadMoreError();
		}
	}
	
	
}
