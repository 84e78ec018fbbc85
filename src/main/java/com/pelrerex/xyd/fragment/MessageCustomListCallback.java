/*
 * Applies the result of a MessageCustomFragment list request directly to that fragment's loading
 * controller, list view and message lists. With loadMode 1 (first page), any failure puts the
 * loading controller into its fail state with a tap-to-retry text and registers a retry listener,
 * and success replaces the messages. Any other mode treats the request as a later page: failure
 * re-enables pull-to-load and shows a load-more error, and success appends.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class MessageCustomListCallback implements OnResponseListener{
	private final int loadMode;//1: first page
	final MessageCustomFragment fragment;
	MessageCustomListCallback(MessageCustomFragment fragment, int loadMode){
		this.fragment = fragment;
		this.loadMode = loadMode;
	}
	@Override
	public void onFailure(String errMsg) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new MessageCustomReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
	@Override
	public void OnRequestError(String errMsg) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new MessageCustomRequestErrorReloadListener(this));
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
	@Override
	public void onResponseSucess(int result, Object obj) {
		MessageListItemResultBean bean = (MessageListItemResultBean) obj;
		// Rows and total are kept on the fragment before merging. For example, 20 held messages
		// plus 10 rows give 30 in mode 2 but only 10 in mode 1; rows must be non-null for addAll.
		fragment.pendingMessages = bean.getData().getRows();
		fragment.totalCount = bean.getData().getTotal();
		if(loadMode == 1){
			fragment.messages.clear();
		}
		fragment.messages.addAll(fragment.pendingMessages);
		// During a pull refresh the list update is deferred to stopRefresh's onStop callback.
		if(!fragment.listView.ismPullRefreshing()){
			fragment.updateList();
		}else{
			fragment.listView.stopRefresh(new MessageCustomStopRefreshListener(this));
		}
	}
	@Override
	public void onResponseFail(String errMsg) {
		if (loadMode == 1) {
			fragment.loadingController.fail("数据加载失败,点击重试");
			fragment.loadingController.setOnReloadListener(new MessageCustomFailReloadListener(this));
			// Only this path also toasts the server's message.
			ToastUtil.showCenter(fragment.getActivity(), errMsg);
		} else {
			fragment.listView.setPullLoadEnable(true);
			fragment.listView.loadMoreError();
		}
	}
}
