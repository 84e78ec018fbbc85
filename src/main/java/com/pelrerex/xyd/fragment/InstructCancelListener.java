/*
 * Handles the result of cancelling one leader instruction, picked by its list position. Success
 * marks the row as cancelled and refreshes the adapter; a rejection toasts the server's message,
 * and other errors are ignored.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class InstructCancelListener implements OnResponseListener {

	private final int position;
	final LeaderInstructFragment fragment;

	InstructCancelListener(LeaderInstructFragment f, int position) {
		super();
		fragment = f;
		this.position = position;
	}

	@Override
	public void onFailure(String errorDescription) {

	}

	@Override
	public void OnRequestError(String error) {
	}

	@Override
	public void onResponseSucess(int requestCode, Object obj) {
		// The position counts the list header, so the row is at instructList index position - 1.
		fragment.instructList.get(position - 1).setStateName("取消");
		fragment.adapter.notifyDataSetChanged();
		ToastUtil.showCenter(fragment.getActivity(), "取消成功");
	}

	@Override
	public void onResponseFail(String error) {
		ToastUtil.showCenter(fragment.getActivity(), error);
	}

}
