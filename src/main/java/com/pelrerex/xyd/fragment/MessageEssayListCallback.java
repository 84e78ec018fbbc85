/*
 * Applies an essay-list response to MessageEssayFragment's loadingView, listView and messages.
 * When loadMode is 1 (first page), every failure kind shows the tap-to-retry fail state with its
 * own retry listener, and success replaces the messages. Any other mode is a later page: failures
 * re-enable pull-to-load and show a load-more error, and success appends.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.MessageInfo;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class MessageEssayListCallback implements OnResponseListener{
	final MessageEssayFragment fragment;
	private final int loadMode;//1: first page
	MessageEssayListCallback(MessageEssayFragment fragment, int loadMode){
		this.fragment = fragment;
		this.loadMode = loadMode;
	}
	@Override
	public void onFailure(String payload) {
		if(loadMode == 1){
			fragment.loadingView.fail("数据加载失败,点击重试");
			fragment.loadingView.setOnReloadListener(new MessageEssayFailReloadListener(this));
		}else{
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
	@Override
	public void OnRequestError(String payload) {
		if(loadMode == 1){
			fragment.loadingView.fail("数据加载失败,点击重试");
			fragment.loadingView.setOnReloadListener(new MessageEssayRequestErrorReloadListener(this));
		}else{
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
	@Override
	public void onResponseSucess(int code, Object object) {
		MessageListItemResultBean bean = (MessageListItemResultBean) object;
		List<MessageInfo> ms = bean.getData().getRows();
		// The total is stored first. For example, 20 held plus 10 new rows give 30 in mode 2 and
		// 10 in mode 1; rows must not be null.
		fragment.total = bean.getData().getTotal();
		if(loadMode == 1){
			fragment.messages.clear();
		}
		fragment.messages.addAll(ms);
		// If a pull refresh is under way, refreshList is deferred to stopRefresh's onStop
		// callback.
		if(!fragment.listView.ismPullRefreshing()){
			fragment.refreshList();
		}else{
			fragment.listView.stopRefresh(new MessageEssayStopRefreshListener(this));
		}
	}
	@Override
	public void onResponseFail(String errMsg) {
		if (loadMode == 1) {
			fragment.loadingView.fail("数据加载失败,点击重试");
			fragment.loadingView.setOnReloadListener(new MessageEssayResponseFailReloadListener(this));
			// Only this failure kind also toasts the server's text.
			ToastUtil.showCenter(fragment.getActivity(), errMsg);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
}
