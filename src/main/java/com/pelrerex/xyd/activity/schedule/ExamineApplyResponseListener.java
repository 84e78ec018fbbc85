package com.pelrerex.xyd.activity.schedule;

import android.util.Log;

import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.result.ApplyListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.ArrayList;

class ExamineApplyResponseListener implements OnResponseListener {
	final ExamineListActivity.ExamineApplyFragment fragment;
	ExamineApplyResponseListener(ExamineListActivity.ExamineApplyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onFailure(String msg) {
		Log.v(fragment.TAG, fragment.TAG+"fail");
		fragment.listView.stopRefresh();
		if (fragment.pageIndex == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ExamineApplyFailReloadListener(this));
		}else{
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void OnRequestError(String msg) {
		fragment.listView.stopRefresh();
		if (fragment.pageIndex == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ExamineApplyRequestErrorReloadListener(this));
		}else{
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}

	@Override
	public void onResponseSucess(int statusCode, Object obj) {
		fragment.listView.stopRefresh();
		ApplyListItemResultBean resultBean = (ApplyListItemResultBean) obj;
		ArrayList<ApplyListItemInfo> applyListItemInfos = resultBean.getData().getRows();	
		fragment.totalCount = resultBean.getData().getTotal();
		if (fragment.pageIndex == 1) {
			fragment.items.clear();
		}
		fragment.items.addAll(applyListItemInfos);
		if (fragment.listView.ismPullRefreshing()) {
			fragment.listView.stopRefresh(new ExamineApplyStopRefreshListener(this));
		}else{
			fragment.showList();
		} 
	}

	@Override
	public void onResponseFail(String msg) {
		fragment.listView.stopRefresh();
		if (fragment.pageIndex == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new ExamineApplyResponseFailReloadListener(this));
		}else{
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
	
	
}
