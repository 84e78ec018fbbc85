/*
 * Response listener that reacts only to onResponseFail, showing the returned message at the bottom
 * of the screen. Failure, request error and success are ignored, so nothing appears for them.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class MessageCustomerFollowFailCallback implements OnResponseListener{
	final MessageCustomerFollowFragment fragment;
	MessageCustomerFollowFailCallback(MessageCustomerFollowFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onFailure(String paramString) {}
	@Override
	public void OnRequestError(String paramString) {}
	@Override
	public void onResponseSucess(int paramInt, Object paramObject) {}
	@Override
	public void onResponseFail(String paramString) {
		ToastUtil.showBottom(fragment.getActivity(), paramString);
	}
}
