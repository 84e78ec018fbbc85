/*
 * Handles the reply to a delete request in the instruct message list. Every outcome dismisses the
 * progress dialog. Failure, request error and success also call stopRefresh() on the list, while
 * an error response instead shows its message at the bottom. Success also toasts 删除成功, posts 1 on
 * the default EventBus under the com.pelrerex.xyd.schedule.delmsg tag, and calls onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class MessageInstructDeleteCallback implements OnResponseListener{
	final MessageInstructFragment fragment;
	MessageInstructDeleteCallback(MessageInstructFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onFailure(String paramString) {
		fragment.listView.stopRefresh();
		fragment.progressDialog.dismiss();
	}
	@Override
	public void OnRequestError(String paramString) {
		fragment.progressDialog.dismiss();
		fragment.listView.stopRefresh();
	}
	@Override
	public void onResponseSucess(int paramInt, Object paramObject) {
		ToastUtil.showBottom(fragment.getActivity(), "删除成功");
		fragment.progressDialog.dismiss();
		EventBus.getDefault().post(1,"com.pelrerex.xyd.schedule.delmsg");
		fragment.listView.stopRefresh();
		fragment.onRefresh();
	}
	@Override
	public void onResponseFail(String paramString) {
		fragment.progressDialog.dismiss();
		ToastUtil.showBottom(fragment.getActivity(), paramString);
	}
}
