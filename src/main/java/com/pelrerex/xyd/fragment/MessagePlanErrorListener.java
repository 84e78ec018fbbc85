/*
 * Response listener for a plan-message request whose only visible reaction is a bottom toast of
 * the server's failure message. Network failures, request errors and success responses are all
 * ignored.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class MessagePlanErrorListener implements OnResponseListener {
	final MessagePlanFragment fragment;

	MessagePlanErrorListener(MessagePlanFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onFailure(String error) {
	}

	@Override
	public void OnRequestError(String error) {
	}

	@Override
	public void onResponseSucess(int code, Object response) {
	}

	@Override
	public void onResponseFail(String message) {
		ToastUtil.showBottom(fragment.getActivity(), message);
	}
}
