/*
 * Handles the result of a plan-message delete request, and the progress dialog is dismissed on
 * every outcome. A server failure is toasted at the bottom, while network and request errors show
 * nothing. Success shows a confirmation toast, posts 1 on the EventBus under tag
 * "com.pelrerex.xyd.schedule.delmsg", and then refreshes the fragment.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class MessagePlanDeleteListener implements OnResponseListener {
	final MessagePlanFragment fragment;

	MessagePlanDeleteListener(MessagePlanFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onFailure(String error) {
		fragment.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String error) {
		fragment.progressDialog.dismiss();
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		ToastUtil.showBottom(fragment.getActivity(), "删除成功");
		fragment.progressDialog.dismiss();
		EventBus.getDefault().post(1, "com.pelrerex.xyd.schedule.delmsg");
		fragment.onRefresh();
	}

	@Override
	public void onResponseFail(String message) {
		fragment.progressDialog.dismiss();
		ToastUtil.showBottom(fragment.getActivity(), message);
	}
}
