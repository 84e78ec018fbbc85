/*
 * Handles the reply to a delete request in the essay message list. Each outcome dismisses the
 * progress dialog, and an error response also shows its text at the bottom. Success shows 删除成功,
 * posts 1 to the default EventBus with the com.pelrerex.xyd.schedule.delmsg tag, then calls the
 * fragment's onRefresh().
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class MessageEssayDeleteCallback implements OnResponseListener{
	final MessageEssayFragment fragment;
	MessageEssayDeleteCallback(MessageEssayFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onFailure(String paramString) {
		fragment.progressDialog.dismiss();
	}
	@Override
	public void OnRequestError(String paramString) {
		fragment.progressDialog.dismiss();
	}
	@Override
	public void onResponseSucess(int paramInt, Object paramObject) {
		ToastUtil.showBottom(fragment.getActivity(), "删除成功");
		fragment.progressDialog.dismiss();
		EventBus.getDefault().post(1,"com.pelrerex.xyd.schedule.delmsg");
		fragment.onRefresh();
	}
	@Override
	public void onResponseFail(String paramString) {
		fragment.progressDialog.dismiss();
		ToastUtil.showBottom(fragment.getActivity(), paramString);
	}
}
